// Stand-in for the reactive library's Observable and its map, just and switchIfEmpty, run synchronously.
package streams

import functions.Helpers
import reactive.Mapper

open class Stream<T>(@JvmField val items: List<T>)
class MappedStream<T>(s: Stream<T>, m: Mapper) : Stream<Any?>(s.items.map(m::apply))
class SingleItemStream<T>(v: T) : Stream<T>(listOf(v))
class FallbackStream<T>(s: Stream<T>, f: Helpers.ConstantSupplier<out Stream<T>>) : Stream<T>(s.items.ifEmpty { f.get().items })
