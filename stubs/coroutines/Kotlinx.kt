// Stand-in for kotlinx-coroutines names under renamed names (dispatchers, jobs, coroutines, CancellableContinuationImpl).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalCoroutinesApi::class, InternalForInheritanceCoroutinesApi::class)

package coroutines

import kotlinx.coroutines.*
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

typealias z = CoroutineDispatcher
typealias d0_2 = CoroutineScope
typealias p_2 = CompletableJob

interface i0_2 : Delay
object g0_2 { @JvmField val B: i0_2 = object : i0_2, Delay by DefaultDelay {} }
object m0_2 { @JvmField val a: z = Dispatchers.Default }

interface b1_2 : Job { object b_2 { @JvmField val v = Job } }

// Renamed members of real kotlin / kotlinx types (cancel, interceptContinuation).
fun Job.r0(cause: CancellationException?) = cancel(cause)
fun <T> ContinuationInterceptor.e(continuation: Continuation<T>) = interceptContinuation(continuation)
fun d1_2(parent: Job?): CompletableJob = Job(parent)

object w_2 { @JvmField val w = { r: Boolean, e: CoroutineContext.Element -> r || e is CopyableThreadContextElement<*> } }
object v_2 {
    @JvmField val w = { r: CoroutineContext, e: CoroutineContext.Element ->
        r + if (e is CopyableThreadContextElement<*>) e.copyForChild() else e }
}

abstract class a_2<T>(context: CoroutineContext, active: Boolean) : AbstractCoroutine<T>(context, true, active) {
    fun <X> R(start: Int, receiver: X, block: (X, Continuation<T>) -> Any?) =
        start(CoroutineStart.entries[start - 1], receiver, block as suspend X.() -> T)
}

open class n1_2(context: CoroutineContext, active: Boolean) : a_2<Unit>(context, active) {
    open fun I() {}
    override fun onStart() = I()
    fun c(result: Result<Unit>) = resumeWith(result)
}

class h_2<T>(delegate: Continuation<T>, mode: Int) : coroutines.CancellableContinuation<T> {
    private val impl = CancellableContinuationImpl(delegate, mode)
    override val context get() = impl.context
    override fun resumeWith(result: Result<T>) = impl.resumeWith(result)
    fun t() = impl.initCancellability()
    fun h(handler: (Throwable) -> Unit) = impl.invokeOnCancellation { handler(it ?: CancellationException()) }
    fun s(): Any? = impl.getResult()
    override fun invokeOnCancellation(handler: (Throwable) -> Unit) = h(handler)
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun resumeOn(dispatcher: z, value: T) = with(impl) { dispatcher.resumeUndispatched(value) }
}
