// Stand-in for Guava's Splitter settings: the separator and whether empty pieces are omitted.
package w2

class b_2(@JvmField val separator: String, @JvmField val omitEmpties: Boolean)
