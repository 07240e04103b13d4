package coroutines

import kotlin.coroutines.Continuation

/**
 * A continuation that can also register cancellation handlers and resume on a given dispatcher.
 */
interface CancellableContinuation<in T> : Continuation<T> {
    fun invokeOnCancellation(handler: Function1<in Throwable, Unit>)

    fun resumeOn(dispatcher: z, value: T)
}
