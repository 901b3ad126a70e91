/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package viewmodels;

import consent.InstanceProvider;
import consent.Provider;

public final class ViewModelProviderHelper implements Provider {
    private final InstanceProvider application;

    public ViewModelProviderHelper(int kind, InstanceProvider application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return application.get();
    }
}
