// Stand-in for a small array-backed set (ArraySet).
package s

typealias c_2<E> = android.util.ArraySet<E>
