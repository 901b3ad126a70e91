/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

/** Asks its source once, on the first get, and keeps the answer. */
public class LazyProvider implements Provider {
    private Provider source;
    private Object value;

    public static LazyProvider of(Provider source) {
        LazyProvider provider = new LazyProvider();
        provider.source = source;
        return provider;
    }

    @Override
    public Object get() {
        if (source != null) {
            value = source.get();
            source = null;
        }
        return value;
    }
}
