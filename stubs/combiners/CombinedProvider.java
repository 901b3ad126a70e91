/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package combiners;

import consent.Provider;

public final class CombinedProvider implements Provider {
    private final Provider first;

    public CombinedProvider(Provider first, Provider second, int kind, boolean unused) {
        this.first = first;
    }

    @Override
    public Object get() {
        return first.get();
    }
}
