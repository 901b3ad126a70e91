/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

public final class ConsentDependency {
}
