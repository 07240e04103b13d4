/*
 * Picks, once per process at class load, the Delay used for main-thread timing. The file-level
 * suppressions let this code reach internal kotlinx.coroutines declarations such as DefaultDelay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package coroutines

import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

object MainDelay {
    @JvmField
    val MAIN_DELAY_ENABLED: Boolean

    @JvmField
    val mainDelay: Delay

    init {
        // Read through CoroutineUtils.getBooleanProperty for the key
        // kotlinx.coroutines.main.delay, with true as its second argument.
        MAIN_DELAY_ENABLED = CoroutineUtils.getBooleanProperty("kotlinx.coroutines.main.delay", true)
        val delay: Delay
        // With the flag off, DefaultDelay is used without touching the main dispatcher.
        if (!MAIN_DELAY_ENABLED) {
            delay = DefaultDelay
        } else {
            val main: MainDispatcher = ze.k_2.a
            main.getImmediate()
            // The main dispatcher serves as the delay source only if it implements Delay; otherwise
            // DefaultDelay is used.
            delay = if (main !is Delay) DefaultDelay else main
        }
        mainDelay = delay
    }
}
