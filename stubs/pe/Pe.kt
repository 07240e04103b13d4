// Stand-in for the Kotlin stdlib's ArrayIterator under a renamed name.
package pe

class a_2<T>(array: Array<T>) : Iterator<T> by array.iterator()
