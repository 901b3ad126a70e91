/* Stand-in for the User Messaging Platform (consent SDK), which the registry does not serve. It makes no request. */
package consent;

import android.app.Activity;

import consentlisteners.InfoUpdatedListener;

import listeners.LoadListener;

/** Updates the consent information at once, with no request: consent becomes required. */
public final class ConsentRequestTask implements Runnable {
    private final ConsentComponent component;
    private final InfoUpdatedListener success;

    public ConsentRequestTask(ConsentComponent component, Activity activity, LoadListener parameters,
                              InfoUpdatedListener success, LoadListener failure, int kind) {
        this.component = component;
        this.success = success;
    }

    @Override
    public void run() {
        component.manager().setStatus(2);
        success.onInfoUpdated();
    }
}
