// Stand-in for a renamed library call source interface.
package h6

fun interface r4_2 { fun zza_4(): Any? }
