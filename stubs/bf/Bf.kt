// Stand-in for a renamed library provider interface.
package bf

fun interface g0_2 { fun q(): Any? }
