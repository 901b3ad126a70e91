/*
 * Picks which handler runs when the user presses back: the most recently added enabled
 * OnBackPressedCallback in the deque, or the fallback Runnable when none is enabled. On API 33 and
 * later it also registers or unregisters a platform OnBackInvokedCallback with the
 * OnBackInvokedDispatcher, following whether any callback is enabled. updateEnabledCallbacks
 * recomputes that flag and calls updateBackInvokedCallback only when the flag flips. Registration
 * does nothing until invokedDispatcher has been set.
 */
package app.back;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.FragmentManager;

import collections.ArrayDeque;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import navigation.OnBackPressedCallback;

public final class OnBackPressedDispatcher {
    public final ArrayDeque callbacks;
    public final Runnable fallbackOnBackPressed;
    public OnBackPressedCallback currentCallback;
    public boolean hasEnabledCallbacks;
    public OnBackInvokedDispatcher invokedDispatcher;
    public OnBackInvokedCallback onBackInvokedCallback;
    public boolean registered;

    public OnBackPressedDispatcher(Runnable runnable) {
        this.fallbackOnBackPressed = runnable;
        this.callbacks = new ArrayDeque();

        if (Build.VERSION.SDK_INT >= 33) {
            // API 34 and up gets an animated callback built from two adapters and two runners,
            // while API 33 gets a plain one with a single runner; below 33 the field stays null,
            // which makes updateBackInvokedCallback do nothing.
            this.onBackInvokedCallback = Build.VERSION.SDK_INT >= 34 ? BackInvokedApi34.INSTANCE.createAnimatedCallback(new BackInvokedAdapter(this, 0), new BackInvokedAdapter(this, 1), new BackInvokedRunner(this, 0), new BackInvokedRunner(this, 1)) : BackInvokedApi33.INSTANCE.createCallback(new BackInvokedRunner(this, 2));
        }
    }

    public final void onBackPressed() {
        // Finds the most recently added callback that is enabled.
        ListIterator<OnBackPressedCallback> listIterator = this.callbacks.listIterator(this.callbacks.getSize());
        OnBackPressedCallback callback;

        do {
            if (!listIterator.hasPrevious()) {
                callback = null;
                break;
            }

        } while (!(callback = listIterator.previous()).enabled);

        // Cleared before dispatch whichever branch runs; with an empty deque or no enabled
        // callback, the fallback handles the press.
        this.currentCallback = null;

        if (callback != null) {
            FragmentManager fragmentManager = callback.fragmentManager;

            fragmentManager.x(true);

            if (fragmentManager.h.enabled) {
                fragmentManager.M();
            } else {
                fragmentManager.g.onBackPressed();
            }

        } else {
            this.fallbackOnBackPressed.run();
        }
    }

    public final void updateBackInvokedCallback(boolean shouldRegister) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = invokedDispatcher;

        if (onBackInvokedDispatcher != null && onBackInvokedCallback != null) {
            BackInvokedApi33 api33Impl = BackInvokedApi33.INSTANCE;

            // The registered flag stops repeated calls with the same argument from registering or
            // unregistering twice; registration passes priority 0.
            if (shouldRegister && !registered) {
                api33Impl.registerCallback(onBackInvokedDispatcher, 0, onBackInvokedCallback);
                registered = true;

            } else if (!shouldRegister && registered) {
                api33Impl.unregisterCallback(onBackInvokedDispatcher, onBackInvokedCallback);
                registered = false;
            }
        }
    }

    public final void updateEnabledCallbacks() {
        boolean previousHasEnabled = hasEnabledCallbacks;

        ArrayDeque callbackDeque = this.callbacks;
        boolean hasAnyEnabled = false;

        if (!(callbackDeque instanceof Collection) || !callbackDeque.isEmpty()) {
            Iterator it = callbackDeque.iterator();

            while (it.hasNext()) {
                if (((OnBackPressedCallback) it.next()).enabled) {
                    hasAnyEnabled = true;
                    break;
                }
            }
        }

        this.hasEnabledCallbacks = hasAnyEnabled;
        // The flag starts false, so a first call with nothing enabled changes nothing; going from
        // false to true registers, and going from true to false unregisters.
        if (hasAnyEnabled != previousHasEnabled) {

            if (Build.VERSION.SDK_INT >= 33) {
                updateBackInvokedCallback(hasAnyEnabled);
            }
        }
    }
}
