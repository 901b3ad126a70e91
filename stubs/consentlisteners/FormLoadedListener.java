/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consentlisteners;

import consentform.ConsentDialog;

public interface FormLoadedListener {
    void onFormLoaded(ConsentDialog form);
}
