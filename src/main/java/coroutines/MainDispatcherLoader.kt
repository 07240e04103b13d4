package coroutines

object MainDelay {
    @JvmField
    val MAIN_DELAY_ENABLED: Boolean

    @JvmField
    val mainDelay: i0_2

    init {
        MAIN_DELAY_ENABLED = CoroutineUtils.getBooleanProperty("kotlinx.coroutines.main.delay", true)
        val delay: i0_2
        if (!MAIN_DELAY_ENABLED) {
            delay = g0_2.B
        } else {
            val main: MainDispatcher = ze.k_2.a
            main.getImmediate()
            // The main dispatcher serves as the delay source only if it implements i0_2; otherwise
            // g0_2.B is used.
            delay = if (main !is i0_2) g0_2.B else main
        }
        mainDelay = delay
    }
}
