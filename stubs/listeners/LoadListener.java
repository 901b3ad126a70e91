/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package listeners;

/** The request's parameters and its failure listener; the stand-in needs neither. */
public final class LoadListener {
}
