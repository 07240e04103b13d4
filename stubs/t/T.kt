// Stand-in for the check on a coroutine start mode (1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED) under a renamed name.
package t

object g_2 { @JvmStatic fun a(start: Int) = check(start in 1..4) { "start mode $start" } }
