/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consentlisteners;

public interface InfoUpdatedListener {
    void onInfoUpdated();
}
