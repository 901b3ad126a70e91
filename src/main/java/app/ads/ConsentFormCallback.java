/*
 * Links the consent form's dismissal to ActionDispatcher. It keeps the helper and mode it was
 * built with and passes both on unchanged each time the form closes.
 */
package app.ads;

import consentlisteners.FormDismissedListener;

/**
 * When the consent form is dismissed, the form is loaded again, so that the new status decides
 * about the banner.
 */
public final class ConsentFormCallback implements FormDismissedListener {
    public final AdsConsentHelper helper;
    public final int mode;

    public ConsentFormCallback(AdsConsentHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void onFormDismissed() {
        // A new dispatcher for each dismissal, so nothing from an earlier run is reused.
        new ActionDispatcher(helper, mode).run();
    }
}
