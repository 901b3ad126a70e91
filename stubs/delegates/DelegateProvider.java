/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package delegates;

import consent.Provider;

/** Hands on to a provider that is set after it is made. */
public final class DelegateProvider implements Provider {
    public Provider delegate;

    public DelegateProvider(int kind, boolean unused) {
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
