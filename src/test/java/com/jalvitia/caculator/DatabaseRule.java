/*
 * before() calls after() first, so each test starts with no open instance and no database file. It
 * then clears the cached view model factory and installs the executor. after() settles pending
 * work before closing, so no queued write reaches a closed database, and then restores the default
 * executor.
 */
package com.jalvitia.caculator;

import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs Room's queries on the test's thread and posts LiveData values to the main looper, so a
 * write is seen once the looper idles, and
 * closes and deletes the shared database before and after each test.
 */
public class DatabaseRule extends ExternalResource {

    @Override
    protected void before() throws Exception {
        after();
        // The view model factory keeps the first test's Application for good, and the view models
        // would open that test's database; each test starts it afresh.
        Field cached = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        cached.setAccessible(true);
        // With the static field null, the next factory lookup builds a new factory on the current
        // Application.
        cached.set(null, null);
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                // Inline runs mean a query or insert has finished by the time the call that
                // started it returns.
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.myLooper() == Looper.getMainLooper();
            }
        });
    }

    @Override
    protected void after() {
        // The app's write threads of the test that ends post their work before the database goes.
        MainActivityTest.settle();
        if (HistoryDatabase.instance != null) {
            HistoryDatabase.instance.close();
            // Nulling the field means the next test is never handed the closed instance.
            HistoryDatabase.instance = null;
        }
        RuntimeEnvironment.getApplication().deleteDatabase("history_database");
        // A null delegate puts back the library's default executor.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }
}
