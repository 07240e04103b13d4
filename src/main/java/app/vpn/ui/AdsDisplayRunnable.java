/*
 * Replays one deferred ads operation. The pending-action type chosen at construction picks which
 * AdsManager method runs, and the untyped args array supplies that method's arguments, cast by
 * position. Callers must build args to match the type, or run fails with a cast or index error.
 */
package app.vpn.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.dzboot.ovpn.helpers.AdsManager;

import runtime.Checks;
import screens.AdScreen;
import text.EncodedStrings;

public final class AdsDisplayRunnable implements Runnable {
    public final AdsManager.PendingAction type;
    public final AdsManager adsManager;
    public final Object[] args;

    public AdsDisplayRunnable(
        AdsManager.PendingAction type,
        AdsManager adsManager,
        Object[] args
    ) {
        this.type = type;
        this.adsManager = adsManager;
        this.args = args;
    }

    @Override
    public final void run() {
        Checks.checkParameterNotNull(type, EncodedStrings.decode(-52070634637574L));
        Checks.checkParameterNotNull(adsManager, EncodedStrings.decode(-52104994375942L));
        Checks.checkParameterNotNull(args, EncodedStrings.decode(-52135059147014L));

        // Dispatch goes by ordinal, so the order of the PendingAction constants must match these
        // cases. An ordinal above 5 matches no case and does nothing.
        switch (type.ordinal()) {
            case 0:
                adsManager.init((Context) args[0]);
                break;
            case 1:
                // This is the only case that reads two arguments: the screen at index 0 and the
                // banner container at index 1.
                adsManager.loadBanner((AdScreen) args[0], (FrameLayout) args[1]);
                break;
            case 2:
                adsManager.loadInterstitial((AdScreen) args[0]);
                break;
            case 3:
                adsManager.showInterstitial((AdScreen) args[0]);
                break;
            case 4:
                adsManager.loadRewarded((AdScreen) args[0]);
                break;
            case 5:
                adsManager.showRewarded((AdScreen) args[0]);
                break;
        }
    }
}
