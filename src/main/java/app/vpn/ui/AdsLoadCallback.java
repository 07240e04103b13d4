/*
 * Continues ads setup after the consent popup is dismissed. A null error sends the host screen
 * down the manager's consent-finished path. Any error goes to the manager's error handling
 * instead, with a ConsentErrorCallback bound to the same manager and screen.
 */
package app.vpn.ui;

import com.dzboot.ovpn.helpers.AdsManager;

import consent.ConsentError;
import consent.ConsentPopup;
import runtime.Checks;
import screens.HostScreen;
import text.EncodedStrings;

public final class AdsLoadCallback implements ConsentPopup.OnDismissedListener {
    public final AdsManager adsManager;
    public final HostScreen request;

    public AdsLoadCallback(
        AdsManager adsManager,
        HostScreen request
    ) {
        this.adsManager = adsManager;
        this.request = request;
    }

    @Override
    public final void onDismissed(ConsentError result) {
        Checks.checkParameterNotNull(adsManager, EncodedStrings.decode(-52667635091718L));
        Checks.checkParameterNotNull(request, EncodedStrings.decode(-52697699862790L));
        // A null result means the popup closed without an error.
        if (result == null) {
            adsManager.onConsentFinished(request);
            return;
        }
        adsManager.handleConsentError(request, new ConsentErrorCallback(adsManager, request));
    }
}
