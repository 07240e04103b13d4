// Stand-in for a renamed library callback with a no-argument call.
package z4

fun interface n_2 { fun a() }
