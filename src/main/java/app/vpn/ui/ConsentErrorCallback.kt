/*
 * When invoked, asks the AdsManager for consent again over the same screen.
 */
package app.vpn.ui

import callbacks.NoArgCallback
import com.dzboot.ovpn.helpers.AdsManager
import screens.HostScreen

class ConsentErrorCallback(private val manager: AdsManager, private val screen: HostScreen) : NoArgCallback {
    override fun invoke() = manager.requestConsent(screen)
}
