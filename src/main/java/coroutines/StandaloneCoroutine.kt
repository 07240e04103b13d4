/*
 * Runs a block as an n1_2 job built with false. Construction creates the block's continuation with
 * this object as receiver and completion. onStart resumes that continuation's intercepted form
 * with Unit.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class StandaloneCoroutine(
    context: CoroutineContext,
    block: Function2<in CoroutineScope, in Continuation<in Unit>, out Any?>
) : n1_2(context, false) {
    @JvmField
    val coroutine: Any? = CoroutineUtils.createCoroutine(block, this, this)

    override fun onStart() {
        @Suppress("UNCHECKED_CAST")
        val continuation = coroutine as Continuation<Any?>
        try {
            q7.e_2.f(CoroutineUtils.intercepted(continuation), Unit, null, 2)
            return
        } catch (th: Throwable) {
            resumeWith(eb.b_2.j(th))
            throw th
        }
    }
}
