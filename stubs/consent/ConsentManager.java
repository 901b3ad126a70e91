/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

/**
 * The consent status: 0 unknown, 1 not required, 2 required, 3 obtained. An update of the
 * consent information makes it required; a dismissed form makes it obtained.
 */
public final class ConsentManager {
    public final Object lock = new Object();
    public final ConsentComponent component;
    public boolean requested;
    private int status;

    public ConsentManager(ConsentComponent component) {
        this.component = component;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void reset() {
        status = 0;
        requested = false;
    }
}
