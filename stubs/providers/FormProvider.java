/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package providers;

import android.content.Context;

import consent.ConsentComponent;
import consent.ConsentForm;
import consent.InstanceProvider;
import consent.Provider;

/** Kind 1 makes the consent form of the application that its first argument holds. */
public final class FormProvider implements Provider {
    private final InstanceProvider application;

    public FormProvider(InstanceProvider application, Object second, Object third, Object fourth,
                        Object fifth, Object sixth, int kind) {
        this.application = application;
    }

    @Override
    public Object get() {
        return new ConsentForm(ConsentComponent.from((Context) application.get()).manager());
    }
}
