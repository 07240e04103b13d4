package coroutines

/**
 * A continuation that can also register cancellation handlers and resume on a given dispatcher.
 */
interface CancellableContinuation<in T> : he.d_2<T> {
    fun invokeOnCancellation(handler: oe.l_2<in Throwable, de.g_2>)

    fun resumeOn(dispatcher: z, value: T)
}
