package coroutines

class StandaloneCoroutine(
    context: he.f_2,
    block: oe.p_2<in d0_2, in he.d_2<in de.g_2>, out Any?>
) : n1_2(context, false) {
    @JvmField
    val coroutine: Any? = CoroutineUtils.createCoroutine(block, this, this)

    override fun I() {
        @Suppress("UNCHECKED_CAST")
        val continuation = coroutine as he.d_2<Any?>
        try {
            q7.e_2.f(CoroutineUtils.intercepted(continuation), de.g_2.a, null, 2)
            return
        } catch (th: Throwable) {
            c(eb.b_2.j(th))
            throw th
        }
    }
}
