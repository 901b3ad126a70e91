/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

import app.task.TaskError;

public final class ConsentException extends Exception {
    public final int code;

    public ConsentException(String message, int code) {
        super(message);
        this.code = code;
    }

    public TaskError toFormError() {
        return new TaskError(code, getMessage());
    }
}
