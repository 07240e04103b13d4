/*
 * Exercises the companion helpers of CoroutineUtils, imported as U, and a few methods of its
 * INSTANCE, under Robolectric so that Android views, SQLite and CancellationSignal work on the
 * JVM. Most tests run their calls inside with(U) and compare one joined string of results with one
 * expected string, so a mismatch shows every value at once. The helpers at the top supply a shared
 * do-nothing continuation, system-property setting, executors with named threads and
 * exception-to-message conversion. They also provide a way to run a raw coroutine into a
 * CompletableFuture.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutines

import android.animation.*
import android.database.sqlite.SQLiteDatabase.create
import android.os.CancellationSignal
import coroutines.CoroutineUtils.Companion as U
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import java.io.File
import java.util.concurrent.*
import kotlin.coroutines.*
import kotlin.coroutines.Continuation as C

@RunWith(RobolectricTestRunner::class)
class CoroutineUtilsTest {
    val E = EmptyCoroutineContext
    /**
     * Its resumeWith drops the result, so tests that pass k as completion can only check the value
     * a call returns directly.
     */
    val k = C<Any?>(E) {}
    fun p(n: String, v: String) = System.setProperty(n, v)
    /**
     * The only thread carries the name n, so a Callable that reads the current thread's name shows
     * which executor ran it, as the database test does with "q" and "t".
     */
    fun ex(n: String) = Executors.newSingleThreadExecutor { Thread(it, n) }
    /**
     * Gives the block's result as text or, if it throws an Exception, that exception's message;
     * Errors pass through. For example, err { checkArgument(false, "m") } yields "m".
     */
    fun err(f: () -> Any?) = try { "${f()}" } catch (e: Exception) { e.message }
    /**
     * The block hands its continuation to f, and the completion on context c completes future o
     * with the success value or the exception. The created continuation is resumed with Unit to
     * start it, and get() on o blocks until the completion runs.
     */
    fun call(c: CoroutineContext, f: (C<Any?>) -> Any?) = CompletableFuture<Any?>().also { o ->
        (U.createCoroutine({ _: Any?, k: Any? -> f(k as C<Any?>) }, 0, C<Any?>(c) { it.fold(o::complete, o::completeExceptionally) }) as C<Unit>).resume(Unit)
    }

    @Test fun properties() = with(U) {
        // These properties stay set for the rest of the JVM run; the checks rely on "x" staying
        // unset, so that the defaults true and 7 come back.
        p("b", "no"); p("i", "-5")
        assertEquals("[true, false, 7, -5]", "" + listOf(getBooleanProperty("x", true), getBooleanProperty("b", true),
            getIntPropertyWithDefaults("x", 7, 0, 0, 0, null), getIntPropertyWithDefaults("i", 7, -5, 0, 0, null)))
        // The same value -5, given with other arguments, must now be rejected, with a message
        // naming the range it was checked against.
        assertEquals("System property 'i' should be in range 1..2147483647, but is '-5'", err { getIntPropertyWithDefaults("i", 7, -9, 0, 12, null) })
        // "+" and "1x" are not numbers, and 9223372036854775808 is Long.MAX_VALUE + 1, so all
        // three must give the unrecognized-value message.
        for (v in listOf("+", "1x", "9223372036854775808")) {
            p("l", v); assertEquals("System property 'l' has unrecognized value '$v'", err { getLongProperty("l", 0, 0, 9) })
        }
    }

    @Test fun helpers() = with(U) {
        // An ordinary Exception must return normally, while StackOverflowError must be rethrown;
        // reaching the catch of Error proves that it was.
        rethrowIfFatal(Exception()); assertTrue(try { rethrowIfFatal(StackOverflowError()); false } catch (e: Error) { true })
        var n = 0
        // Over -1..4, UpTo2 must map 0, 1 and 2 to 1, 2 and 3 and everything else to 0; UpTo3 also
        // maps 3 to 4.
        assertEquals("[0, 1, 2, 3, 0, 0] [0, 1, 2, 3, 4, 0] [1, 2]", "${(-1..4).map { codeForIndexUpTo2(it) }} " +
            "${(-1..4).map { codeForIndexUpTo3(it) }} ${arrayIterator(arrayOf(1, 2)).asSequence().toList()}")
        // With the flag true, capacity 128 gives an ArraySet and 129 a HashSet; with false, 256
        // still gives an ArraySet. The counting block throws SecurityException while n is 0 and
        // returns 2 on its second call (n goes 0 to 1 to 2), so "2" means one retry. A block that
        // always throws lets its message "no" escape.
        assertEquals("b [ArraySet, ArraySet, HashSet] 2 m no", "${lookupMapped(null, arrayOf("a", null, null), arrayOf("a", "b"))} " +
            listOf(newSetWithCapacity(128, true), newSetWithCapacity(256, false), newSetWithCapacity(129, true)).map { simpleClassName(it) } +
            " ${callWithClearedIdentity(h6.r4_2 { if (n++ < 1) throw SecurityException() else n })} ${err { checkArgument(false, "m") }} " +
            err { callWithClearedIdentity(h6.r4_2 { throw SecurityException("no") }) })
    }

    @Test fun views() = with(U) {
        val c = getApplication(); val t = androidx.appcompat.widget.Toolbar(c).apply { title = "T" }
        val l = mutableListOf<Animator>(ValueAnimator().setDuration(300).apply { startDelay = 100 }, ValueAnimator().setDuration(350))
        val s = AnimatorSet(); playTogetherWithSpacer(s, l)
        val v = android.view.View(c)
        // hide, makeInvisible and show must set GONE (8), INVISIBLE (4) and VISIBLE (0) in that
        // order.
        assertEquals(listOf(8, 4, 0), listOf(::hide, ::makeInvisible, ::show).map { it(v); v.visibility })
        // The view showing "T" must be found and "U" must give null. Afterwards l[0] must read
        // 400, the sum of its 300 ms duration and 100 ms start delay, and s must hold three
        // children although only two animators were passed.
        assertEquals("T null 400 3 null null reference", "${findTitleView(t, "T")!!.text} ${findTitleView(t, "U")} ${l[0].duration} ${s.childAnimations.size} " +
            "${getGoogleAppId(c, null, null)} ${err { getGoogleAppId(null, null, null) }}")
    }

    @Test fun coroutineHelpers() = with(U) {
        // intercepted must return what it leaves in the continuation's intercepted field; i comes
        // from a second call on the same continuation.
        val i = intercepted(ie.c_2(k, Dispatchers.Unconfined, { _: Any?, _: Any? -> }, 0).also { assertSame(intercepted(it), it.intercepted) })
        val block = object : je.a_2(null), (Any?, Any?) -> Any? {
            override val context get() = E
            override fun invokeSuspend(result: Result<Any?>) = result
            override fun invoke(a: Any?, b: Any?) = null
            override fun create(receiver: Any?, completion: C<*>) = this
        }
        // createCoroutine must hand back the block object itself, which is also what the block's
        // create returns.
        assertSame(block, createCoroutine(block, 0, k))
        // bad's toString throws, so toDebugString must fall back to the class name, "@" and
        // getHexAddress instead of calling it.
        val bad = object : C<Any?> by k { override fun toString(): String = error("") }
        assertEquals("$i ${bad.javaClass.name}@${getHexAddress(bad)}", "${toDebugString(i)} ${toDebugString(bad)}")
        // cancel on a context without a Job must not throw, and cancelWithDefaults must leave j
        // cancelled.
        val j = Job(); cancel(E, null); cancelWithDefaults(j, null, 1, null)
        var ran = false
        val sc = StandaloneCoroutine(Dispatchers.Unconfined) { _, _ -> ran = true }
        // The order of this chain matters: ran is checked before start(), so the block must not
        // run until start. Unconfined runs it inline, so the coroutine is already complete when
        // start returns true.
        assertTrue(j.isCancelled && !ran && sc.start() && ran && sc.isCompleted)
        // m must be the very object MainDelay.mainDelay holds, printing as Dispatchers.Main, while
        // its getImmediate prints Dispatchers.Main.immediate.
        val m = ze.k_2.a; assertSame(m, MainDelay.mainDelay)
        assertEquals("Dispatchers.Main Dispatchers.Main.immediate", "$m ${m.getImmediate()}")
    }

    @Test fun database() = with(U) {
        // create(null) opens an in-memory SQLite database; query work is expected on the "q"
        // thread and transaction work on the "t" thread.
        val db = j1.i0_2(create(null), ex("q"), ex("t"))
        val name = Callable { Thread.currentThread().name }
        db.db.beginTransaction()
        // Inside an open transaction, both calls must run the callable on the test thread and
        // return its value directly, whichever flag is passed.
        assertEquals(name.call().repeat(2), "" + execute(db, true, name, k) + executeCancellable(db, false, null, name, k))
        // The transaction is ended first so that the next calls take the executor path.
        db.db.endTransaction()
        // Outside a transaction the flag picks the executor: false runs on "q" and true on "t", so
        // the two results join to "qt".
        assertEquals("qt", "" + call(E) { execute(db, false, name, it) }.get() + call(E) { executeCancellable(db, true, null, name, it) }.get())
        val gate = CountDownLatch(1); val sig = CancellationSignal(); val p = Job()
        val f = call(p) { executeCancellable(db, false, sig, { gate.await() }, it) }
        // Cancelling the parent job while the callable is blocked on gate must cancel sig and fail
        // the future. countDown comes only afterwards and lets the executor thread finish.
        p.cancel(); gate.countDown()
        assertTrue(sig.isCanceled && f.isCompletedExceptionally)
    }

    @Test fun libraryRoles() {
        val u = CoroutineUtils.INSTANCE; val f = File.createTempFile("gif", ""); val o = m2.g_2(); var hit = false
        val b = byteArrayOf(1, 2); val gif = p2.u_2 { a3.c_2(java.nio.ByteBuffer.wrap(b)) }
        // f must hold exactly the bytes 1 and 2 afterwards, and the same call aimed at f's parent
        // directory must return false.
        assertTrue(u.e(gif, f, o) && f.readBytes().contentEquals(b) && !u.e(gif, f.parentFile!!, o) && u.g(o) == m2.c_2.SOURCE)
        val ex = u.zza_4() as ExecutorService; u.h_5(z4.n_2 { hit = true })
        // The three submitted tasks must report a single thread, so the set has size 1. On the
        // same input "a,,b", j must give a and b for the first w2.b_2, and a, an empty string and
        // b for the second.
        assertEquals("[r0_2, q, o0_2] -1 1 [a, b, a, , b] 5", "${u.f(android.net.Uri.EMPTY, mapOf()).map { it.javaClass.simpleName }} ${u.c(object : z5.za2 {})} " +
            "${(1..3).map { ex.submit(Callable { Thread.currentThread() }) }.map { it.get() }.toSet().size} " +
            "${(u.j(w2.b_2(",", true), "a,,b").asSequence() + u.j(w2.b_2(",", false), "a,,b").asSequence()).toList()} ${u.i(bf.g0_2 { 5 })}")
        // The runnable given to h_5 must have run by this point for hit to be true.
        assertTrue(hit && u.b() is z5.lb2)
    }
}
