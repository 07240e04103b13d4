// Stand-in for the Kotlin stdlib's coroutine types (Continuation, CoroutineContext, EmptyCoroutineContext, ContinuationInterceptor) under renamed names.
package he

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

typealias d_2<T> = kotlin.coroutines.Continuation<T>
typealias f_2 = kotlin.coroutines.CoroutineContext

object g_2 { @JvmField val v = EmptyCoroutineContext }

interface e_2 : ContinuationInterceptor { object a_2 { @JvmField val v = ContinuationInterceptor } }
