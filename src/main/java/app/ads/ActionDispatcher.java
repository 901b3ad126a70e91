/*
 * run() loads the consent form on the activity held by the given AdsConsentHelper, through
 * MainActivity.loadConsentForm; mode is stored, but both switch branches make that same call.
 */
package app.ads;

import com.jalvitia.caculator.MainActivity;

public final class ActionDispatcher {
    public final AdsConsentHelper host;
    public final int mode;

    public ActionDispatcher(AdsConsentHelper adsConsentHelper, int mode) {
        this.mode = mode;
        this.host = adsConsentHelper;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity.loadConsentForm(this.host.activity);
                return;
            default:
                MainActivity.loadConsentForm(this.host.activity);
                return;
        }
    }
}
