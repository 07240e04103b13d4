// Stand-in for the Kotlin stdlib's function types under renamed names.
package oe

typealias l_2<P, R> = Function1<P, R>
typealias p_2<A, B, R> = Function2<A, B, R>
