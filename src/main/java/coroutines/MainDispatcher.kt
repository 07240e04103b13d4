package coroutines

import kotlinx.coroutines.CoroutineDispatcher

abstract class MainDispatcher : CoroutineDispatcher() {
    /**
     * Returns a name of the main dispatcher implementation
     * or `null` if there is no such implementation.
     */
    val dispatcherName: String?
        get() {
            // Both checks compare by identity, so an equal but distinct dispatcher gets no name.
            if (this === ze.k_2.a) return "Dispatchers.Main"
            return try {
                if (this === ze.k_2.a.getImmediate()) "Dispatchers.Main.immediate" else null
            } catch (e: UnsupportedOperationException) {
                // Immediate is not supported, so the only main dispatcher we have is Dispatchers.Main
                null
            }
        }

    /**
     * Returns the immediate variant of this dispatcher.
     */
    abstract fun getImmediate(): MainDispatcher?

    override fun toString(): String {
        // An unnamed dispatcher prints as its simple class name, then '@', then its identity hash
        // in hex.
        return dispatcherName ?: javaClass.simpleName + '@' + CoroutineUtils.getHexAddress(this)
    }
}
