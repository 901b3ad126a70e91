/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

import android.content.Context;

/** The consent state of the application: one component for each application context. */
public final class ConsentComponent {
    private static ConsentComponent current;

    public final Object applicationInstance;
    public final Object consentManagerProvider;
    public final Object formHolderProvider;
    public final Object infoProvider;
    public final Object formLoaderProvider;
    public final Object dependency = new ConsentDependency();
    public final Object executor = new ConsentExecutor();

    private ConsentComponent(Context application) {
        applicationInstance = new InstanceProvider(application);
        ConsentManager manager = new ConsentManager(this);
        consentManagerProvider = LazyProvider.of(new InstanceProvider(manager));
        formHolderProvider = LazyProvider.of(new InstanceProvider(new ConsentFormHolder(this)));
        infoProvider = LazyProvider.of(new InstanceProvider(manager));
        formLoaderProvider = LazyProvider.of(new InstanceProvider(manager));
    }

    public static synchronized ConsentComponent from(Context context) {
        Context application = context.getApplicationContext();
        if (current == null || ((InstanceProvider) current.applicationInstance).get() != application) {
            current = new ConsentComponent(application);
        }
        return current;
    }

    public ConsentManager manager() {
        return (ConsentManager) ((LazyProvider) consentManagerProvider).get();
    }
}
