// Stand-in for Glide's Resource under a renamed name.
package p2

fun interface u_2<T> { fun get(): T }
