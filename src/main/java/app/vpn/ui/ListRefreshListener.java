/*
 * After the ad SDK initializes, builds a fresh request configuration whose only set value is the
 * current list of test device IDs. It installs that configuration in the shared settings store
 * while holding the store's lock.
 */
package app.vpn.ui;

import com.dzboot.ovpn.helpers.AdsManager;

import java.util.ArrayList;
import java.util.List;

import adconfig.AdRequestConfig;
import adinit.InitListener;
import adinit.InitStatus;
import ads.AdsSettingsStore;

public final class ListRefreshListener
implements InitListener {
    public static final ListRefreshListener INSTANCE = new ListRefreshListener();

    @Override
    public final void onInitialized(InitStatus bus) {
        ArrayList list = new ArrayList<>();
        List<String> sourceList = AdsManager.testDeviceIds;
        list.clear();

        // A null source leaves the configuration with an empty list rather than null, and the new
        // list is a separate copy of the IDs.
        if (sourceList != null) {
            list.addAll(sourceList);
        }

        AdRequestConfig state = new AdRequestConfig(-1, -1, null, list);
        AdsSettingsStore holder = AdsSettingsStore.getInstance();
        holder.getClass();

        synchronized (holder.lock) {
            AdRequestConfig previous = holder.requestConfiguration;
            holder.requestConfiguration = state;
            if (holder.service != null) {
                previous.getClass();
            }
        }
    }
}
