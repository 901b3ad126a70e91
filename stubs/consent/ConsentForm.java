/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

import app.listener.ErrorListener;

import consentform.ConsentDialog;
import consentlisteners.FormLoadedListener;

/** Loads at once: the success listener gets a form to show. */
public final class ConsentForm {
    private final ConsentManager manager;

    public ConsentForm(ConsentManager manager) {
        this.manager = manager;
    }

    public void load(FormLoadedListener success, ErrorListener failure) {
        success.onFormLoaded(new ConsentDialog(manager));
    }
}
