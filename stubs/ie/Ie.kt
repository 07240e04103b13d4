// Stand-in for the Kotlin stdlib's createCoroutineUnintercepted fallbacks: a continuation that runs a block once resumed.
package ie

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Suppress("UNCHECKED_CAST")
open class c_2(k: Continuation<*>, context: CoroutineContext, private val block: Function2<*, *, *>, private val receiver: Any?) :
    je.c_2(k as Continuation<Any?>, context) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = when (label++) {
        0 -> { result.getOrThrow(); (block as Function2<Any?, Any?, Any?>)(receiver, this) }
        1 -> result.getOrThrow()
        else -> error("This coroutine had already completed")
    }
}

class b_2(k: Continuation<*>, block: Function2<*, *, *>, receiver: Any?) : c_2(k, EmptyCoroutineContext, block, receiver)
