/*
 * Continuation that accepts a cancellation handler and can resume with a value on a given
 * dispatcher.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

interface CancellableContinuation<in T> : Continuation<T> {
    fun invokeOnCancellation(handler: Function1<in Throwable, Unit>)

    fun resumeOn(dispatcher: CoroutineDispatcher, value: T)
}
