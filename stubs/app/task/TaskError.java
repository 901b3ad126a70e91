/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package app.task;

public final class TaskError {
    public final int code;
    public final String message;

    public TaskError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
