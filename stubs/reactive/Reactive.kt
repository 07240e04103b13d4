// Stand-in for the reactive library's function and action interfaces.
package reactive

fun interface Mapper { fun apply(o: Any?): Any? }
fun interface Task { fun run() }
