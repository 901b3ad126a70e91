/*
 * Mode 0 runs each command inline on the calling thread; any other mode hands it to the executor
 * reached through o.a_2.P().d.e.
 */
package app.measurement;

import java.util.concurrent.Executor;

public final class SwitchExecutor implements Executor {
    public final int mode;

    public SwitchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                command.run();
                return;
            default:
                o.a_2.P().d.e.execute(command);
                return;
        }
    }
}
