/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

import java.util.concurrent.Executor;

/** Runs each task at once, on the caller's thread. */
public final class ConsentExecutor extends LazyProvider implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
