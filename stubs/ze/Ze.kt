// Stand-in for kotlinx-coroutines' DispatchedContinuation and Android main dispatcher (HandlerContext) under renamed names.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package ze

import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

internal typealias d_2<T> = kotlinx.coroutines.internal.DispatchedContinuation<T>

class k_2 private constructor(private val main: MainCoroutineDispatcher) : coroutines.MainDispatcher(), Delay by (main as Delay) {
    private var immediate: k_2? = null

    override fun getImmediate(): k_2 =
        immediate ?: (if (main.immediate === main) this else k_2(main.immediate)).also { immediate = it }

    override fun isDispatchNeeded(context: CoroutineContext) = main.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = main.dispatch(context, block)

    companion object { @JvmField val a = k_2(Dispatchers.Main) }
}
