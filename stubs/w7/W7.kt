// Stand-in for Room's query / transaction dispatchers (CoroutinesRoom) under renamed names.
package w7

import kotlinx.coroutines.asCoroutineDispatcher

object d_2 {
    @JvmStatic fun e(db: j1.i0_2) = db.queryExecutor.asCoroutineDispatcher()
    @JvmStatic fun f(db: j1.i0_2) = db.transactionExecutor.asCoroutineDispatcher()
}
