package coroutines

abstract class ThrowableCallback : oe.l_2<Throwable, de.g_2> {
    /**
     * The cause passed to cancel may be null.
     */
    abstract fun cancel(cause: Throwable?)
}
