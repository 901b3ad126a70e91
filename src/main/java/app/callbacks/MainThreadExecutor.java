/*
 * Runs each submitted Runnable by posting it to a handler picked by mode: target is a
 * LooperHandler, a plain Android Handler, or a CompositeHolder wrapping a Handler. The no-argument
 * constructor builds a LooperHandler on the main looper.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import looper.LooperHandler;
import support.CompositeHolder;

public final class MainThreadExecutor implements Executor {
    public final int mode;
    public final Object target;

    public MainThreadExecutor(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Only modes 1 and 2 use an Android Handler. Every other mode casts target to
        // LooperHandler, so a mismatched target throws ClassCastException on the first execute
        // call.
        switch (this.mode) {
            case 0:
                ((LooperHandler) this.target).post(runnable);
                return;
            case 1:
                ((Handler) this.target).post(runnable);
                return;
            case 2:
                ((Handler) ((CompositeHolder) this.target).target).post(runnable);
                return;
            default:
                ((LooperHandler) this.target).post(runnable);
                return;
        }
    }

    public MainThreadExecutor() {
        // Mode 3 has no case of its own and is handled by the default branch.
        this.mode = 3;
        LooperHandler handler = new LooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.target = handler;
    }
}
