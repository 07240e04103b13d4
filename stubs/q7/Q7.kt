// Stand-in for kotlinx-coroutines' resumeCancellableWith under a renamed name.
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package q7

import kotlinx.coroutines.internal.resumeCancellableWith

object e_2 {
    /**
     * The onCancellation handler and mask are ignored, unlike the library call, which runs that
     * handler when cancellation drops the value.
     */
    @JvmStatic
    fun f(continuation: kotlin.coroutines.Continuation<Any?>, value: Any?, onCancellation: Any?, mask: Int) =
        continuation.resumeCancellableWith(Result.success(value))
}
