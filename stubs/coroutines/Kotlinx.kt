// Stand-in for kotlinx-coroutines names under renamed names (context folds, coroutines, CancellableContinuationImpl).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalCoroutinesApi::class, InternalForInheritanceCoroutinesApi::class)

package coroutines

import kotlinx.coroutines.*
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object w_2 { @JvmField val w = { r: Boolean, e: CoroutineContext.Element -> r || e is CopyableThreadContextElement<*> } }
object v_2 {
    @JvmField val w = { r: CoroutineContext, e: CoroutineContext.Element ->
        r + if (e is CopyableThreadContextElement<*>) e.copyForChild() else e }
}

/**
 * In start, mode numbers 1 to 4 pick DEFAULT, LAZY, ATOMIC and UNDISPATCHED by their order in
 * CoroutineStart; any other number throws an index error.
 */
abstract class a_2<T>(context: CoroutineContext, active: Boolean) : AbstractCoroutine<T>(context, true, active) {
    fun <X> start(mode: Int, receiver: X, block: (X, Continuation<T>) -> Any?) =
        start(CoroutineStart.entries[mode - 1], receiver, block as suspend X.() -> T)
}

open class n1_2(context: CoroutineContext, active: Boolean) : a_2<Unit>(context, active)

class h_2<T>(delegate: Continuation<T>, mode: Int) : coroutines.CancellableContinuation<T> {
    private val impl = CancellableContinuationImpl(delegate, mode)
    override val context get() = impl.context
    override fun resumeWith(result: Result<T>) = impl.resumeWith(result)
    fun initCancellability() = impl.initCancellability()
    fun getResult(): Any? = impl.getResult()
    override fun invokeOnCancellation(handler: (Throwable) -> Unit) = impl.invokeOnCancellation { handler(it ?: CancellationException()) }
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun resumeOn(dispatcher: CoroutineDispatcher, value: T) = with(impl) { dispatcher.resumeUndispatched(value) }
}
