package app.history.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import C2.p_2;

import Y2.q_2;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzfh;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import n.p0_2;

import q1.t_2;

/**
 * Runs one of several unrelated tasks chosen by kind, and the target is cast per kind. A kind that
 * does not match its target's type throws ClassCastException. Kinds 0 and 1 must stay delete and
 * insert for ActivityTaskRunnable.
 */
public final class TaskRunnable implements Runnable {


    public final Object target;

    public final int kind;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Collects column 0 of every room_table_modification_log row with invalidated = 1. If any are
     * found, h must be non-null and a() is run on it. Only called from kind 9, between
     * database.b() and g().
     */
    public D2.i collectInvalidatedTables() {
        s0.k_2 tracker = (s0.k_2)this.target;
        D2.i result = new D2.i();
        q_2 query = new q_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;");
        Cursor cursor = tracker.a.m(query);

        try {
            while (cursor.moveToNext()) {
                int tableId = cursor.getInt(0);
                result.add(tableId);
            }
        } catch (Throwable throwable2) {
            try {
                throw throwable2;
            } finally {
                a3.b_2.r(cursor, throwable2);
            }
        }

        // The normal path closes the cursor with no failure.
        a3.b_2.r(cursor, null);
        D2.i invalidatedTables = J1.a_2.c(result);
        if (!invalidatedTables.j.isEmpty()) {
            s0.k_2 currentTracker = (s0.k_2)this.target;
            if (currentTracker.h == null) {
                throw new IllegalStateException("Required value was null.");
            }
            x0.j_2 statement = currentTracker.h;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            statement.a();
        }

        return invalidatedTables;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ActivityTaskRunnable t = (ActivityTaskRunnable)this.target;
                t.activity.historyViewModel.deleteEntry(t.entry);
                break;
            }
            case 1: {
                ActivityTaskRunnable t = (ActivityTaskRunnable)this.target;
                t.activity.historyViewModel.insertEntry(t.entry);
                break;
            }
            case 2: {
                j.e_2 drawable = (j.e_2)this.target;
                drawable.a(true);
                drawable.invalidateSelf();
                break;
            }
            case 3: {
                p0_2 widget = (p0_2)this.target;
                widget.u = null;
                widget.drawableStateChanged();
                break;
            }
            case 4: {
                Toolbar toolbar = (Toolbar)this.target;
                ActionMenuView actionmenuview = toolbar.j;
                if (actionmenuview != null) {
                    n.k_2 presenter = actionmenuview.C;
                    if (presenter != null) {
                        presenter.l();
                    }
                }
                break;
            }
            case 5: {
                // Kinds 5 and 6 report code 1 to the listener when one is set. A RemoteException
                // is logged, not rethrown.
                zzbk listener = ((t_2)this.target).j.j;
                if (listener != null) {
                    try {
                        listener.zze(1);
                    } catch (RemoteException remoteexception) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", remoteexception);
                    }
                }
                break;
            }
            case 6: {
                zzbk listener = ((zzfh)this.target).j;
                if (listener != null) {
                    try {
                        listener.zze(1);
                    } catch (RemoteException remoteexception) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", remoteexception);
                    }
                }
                break;
            }
            case 7: {
                r0.k_2 scroller = (r0.k_2)this.target;
                int i = scroller.A;
                ValueAnimator valueanimator = scroller.z;
                // State 1 cancels the running animation first, state 2 reuses it as is, and any
                // other state does nothing. Both active states then animate from the current value
                // to 0 over 500 ms and set A to 3.
                if (i != 1) {
                    if (i != 2) {
                        break;
                    }
                } else {
                    valueanimator.cancel();
                }

                scroller.A = 3;
                valueanimator.setFloatValues(
                        ((Float)valueanimator.getAnimatedValue()).floatValue(),
                        0.0F
                );
                valueanimator.setDuration(500);
                valueanimator.start();
                break;
            }
            case 8: {
                ((StaggeredGridLayoutManager)this.target).F0();
                break;
            }
            case 9: {
                // The read lock covers the checks and the query. It is released in finally,
                // including on the early returns.
                Lock lock = ((s0.k_2)this.target).a.i.readLock();
                N2.f.d("readWriteLock.readLock()", lock);
                lock.lock();

                Set invalidatedTables;
                try {
                    // Three early exits: b() is false, f_2 was not true, or m() is true.
                    // compareAndSet also resets f_2 to false, so only one run proceeds per time it
                    // is set.
                    if (!((s0.k_2)this.target).b()) {
                        return;
                    }

                    if (!((s0.k_2)this.target).f_2.compareAndSet(true, false)) {
                        return;
                    }

                    if (((s0.k_2)this.target).a.h().k().m()) {
                        return;
                    }

                    x0.c_2 database = ((s0.k_2)this.target).a.h().k();
                    // q() is skipped if collectInvalidatedTables throws, but g() always runs.
                    database.b();
                    try {
                        invalidatedTables = this.collectInvalidatedTables();
                        database.q();
                    } finally {
                        database.g();
                    }
                } catch (IllegalStateException illegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", illegalStateException);
                    invalidatedTables = p_2.j;
                } catch (SQLiteException sQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", sQLiteException);
                    invalidatedTables = p_2.j;
                } finally {
                    lock.unlock();
                    ((s0.k_2)this.target).getClass();
                }

                // Listeners in k are notified after the lock is released, while holding k's
                // monitor during the iteration.
                if (!invalidatedTables.isEmpty()) {
                    s0.k_2 tracker = (s0.k_2)this.target;
                    synchronized (tracker.k) {
                        Iterator iterator = tracker.k.iterator();

                        while (iterator.hasNext()) {
                            ((s0.i) ((Map.Entry) iterator.next()).getValue())
                                    .a(invalidatedTables);
                        }
                    }
                }
                break;
            }
            case 10: {
                Thread.currentThread();
                zzb task = (zzb)this.target;
                task.getClass();
                task.zza();
                break;
            }
            case 11: {
                View view = ((TextInputLayout)this.target).l.p;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                break;
            }
            default: {
                ((z2.d_2)this.target).m(0);
                break;
            }
        }
    }
}
