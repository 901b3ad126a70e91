package app.history.dialogs;

/**
 * Runs one of two tasks chosen by kind on the UI thread: 0 deletes and 1 inserts the line of the
 * ActivityTaskRunnable it is given.
 */
public final class TaskRunnable implements Runnable {


    public final Object target;

    public final int kind;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ActivityTaskRunnable task = (ActivityTaskRunnable)this.target;
                task.activity.historyViewModel.deleteChild(task.entry);
                break;
            }
            default: {
                ActivityTaskRunnable task = (ActivityTaskRunnable)this.target;
                task.activity.historyViewModel.insertChild(task.entry);
                break;
            }
        }
    }
}
