/*
 * Runs after consent information updates successfully. If the loader reports a form available, the
 * manager loads it for the screen and passes the callback on. Otherwise the callback runs at once,
 * so the caller continues without a form.
 */
package app.vpn.ui;

import com.dzboot.ovpn.helpers.AdsManager;

import callbacks.NoArgCallback;
import consent.ConsentState;
import screens.HostScreen;

public final class AdsLoadParams implements ConsentState.OnUpdateSuccessListener {
    public final ConsentState loader;
    public final AdsManager manager;
    public final HostScreen request;
    public final NoArgCallback callback;

    public AdsLoadParams(ConsentState loader, AdsManager manager, HostScreen request, NoArgCallback callback) {
        this.loader = loader;
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onUpdateSuccess() {
        if (loader.isFormAvailable()) manager.loadForm(request, callback); else callback.invoke();
    }
}
