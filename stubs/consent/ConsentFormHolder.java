/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

/** A form is always available. */
public final class ConsentFormHolder {
    public final Provider formInfo = new InstanceProvider(new ConsentFormInfo());
    public final Provider factoryProvider;

    public ConsentFormHolder(ConsentComponent component) {
        factoryProvider = new InstanceProvider(new ConsentFormFactory(component));
    }
}
