/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package app.listener;

import app.task.TaskError;

public interface ErrorListener {
    void onError(TaskError error);
}
