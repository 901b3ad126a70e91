/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

/** What the consent stand-in's providers have in common: they hand out one object. */
public interface Provider {
    Object get();
}
