// Stand-in for Room's RoomDatabase and CoroutinesRoom blocks, over Android's SQLite.
package j1

import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation

open class i0_2(@JvmField val db: SQLiteDatabase, @JvmField val queryExecutor: Executor, @JvmField val transactionExecutor: Executor) {
    fun isOpen() = db.isOpen
    fun inTransaction() = db.inTransaction()
}

class l_2(private val callable: Callable<*>, x: Any?) : (CoroutineScope, Continuation<Any?>) -> Any? {
    override fun invoke(scope: CoroutineScope, k: Continuation<Any?>): Any? = callable.call()
}

class n_2(private val callable: Callable<*>, private val cont: coroutines.h_2<Any?>, x: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, k: Continuation<Unit>): Any? {
        cont.resumeWith(runCatching { callable.call() })
        return Unit
    }
}

class m_2(private val signal: CancellationSignal?, private val job: Job) : coroutines.ThrowableCallback() {
    override fun invoke(cause: Throwable) = cancel(cause)
    override fun cancel(cause: Throwable?) { signal?.cancel(); job.cancel() }
}
