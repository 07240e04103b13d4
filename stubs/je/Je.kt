// Stand-in for the Kotlin stdlib's BaseContinuationImpl / ContinuationImpl under renamed names.
package je

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class a_2(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    open fun create(receiver: Any?, completion: Continuation<*>): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    /**
     * Calls completion directly; the stdlib instead loops up the chain and releases the
     * intercepted continuation first.
     */
    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion!!.resumeWith(outcome)
    }
}

abstract class c_2(completion: Continuation<Any?>?, @JvmField var _context: CoroutineContext?) : a_2(completion) {
    @JvmField var intercepted: Continuation<Any?>? = null
    override val context: CoroutineContext get() = _context!!
}
