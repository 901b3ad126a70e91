/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consentform;

import android.app.Activity;

import consent.ConsentManager;

import consentlisteners.FormDismissedListener;

/** Shows nothing: it is dismissed at once, with consent obtained. */
public final class ConsentDialog {
    private final ConsentManager manager;

    public ConsentDialog(ConsentManager manager) {
        this.manager = manager;
    }

    public void show(Activity activity, FormDismissedListener listener) {
        manager.setStatus(3);
        listener.onFormDismissed();
    }
}
