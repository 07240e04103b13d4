// Stand-in for a renamed helper that appends a text, a number and a text to a builder.
package androidx.recyclerview.widget

object b_2 {
    @JvmStatic fun b(builder: StringBuilder, a: String, n: Long, b: String) { builder.append(a).append(n).append(b) }
}
