// Stand-in for the reactive library's just, toObservable and filter-first operators.
package operators

import async.AsyncValue
import reactive.Mapper
import streams.Stream

class JustValue<T : Any>(v: T) : AsyncValue<T>(v)
class ToStream<T : Any>(a: AsyncValue<T>) : Stream<T>(listOfNotNull(a.value))
class FilterFirst<T>(s: Stream<T>, test: Mapper) : AsyncValue<T>(s.items.firstOrNull { test.apply(it) == true })
