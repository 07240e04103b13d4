// Stand-in for renamed library types: withContext / radix check, ExoPlayer extractor roles, Guava splitter iterator, callbacks.
package z5

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object dj {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun v(context: CoroutineContext, block: (CoroutineScope, Continuation<Any?>) -> Any?, k: Continuation<Any?>): Any? =
        suspend { withContext(context, block as suspend CoroutineScope.() -> Any?) }.startCoroutineUninterceptedOrReturn(k)

    @JvmStatic fun i(radix: Int) = radix.also { require(it in 2..36) { "radix $it was not in valid range 2..36" } }
}

interface ya2
class r0_2(flags: Int) : ya2
class q(flags: Int) : ya2
class o0_2(flags: Int) : ya2
interface cb2 { fun f(uri: Uri, map: Map<Any?, Any?>): Array<ya2> }
interface mb2
class lb2(durationUs: Long, startPosition: Long) : mb2
interface za2
interface fm0 { fun b(): mb2; fun c(input: za2): Long; fun d(position: Long) }
interface d1_2 { fun h_5(o: Any?) }
interface xi1 { fun j(config: w2.b_2, sequence: CharSequence): Iterator<Any?> }
/**
 * The strategy argument is ignored; text is split on the literal separator with only empty-piece
 * omission, none of Guava's trimming or limit.
 */
class ui1(strategy: xi1, config: w2.b_2, text: CharSequence) :
    Iterator<Any?> by text.splitToSequence(config.separator).filter({ !config.omitEmpties || it.isNotEmpty() }).iterator()
class jd1(value: Int)
