/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

public final class ConsentFormFactory {
    public final ConsentComponent component;

    public ConsentFormFactory(ConsentComponent component) {
        this.component = component;
    }
}
