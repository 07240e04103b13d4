// Stand-in for the in-app messaging SDK's rate limit increment lambda.
package increments

import messaging.RateLimiter
import model.RateLimit

class CounterIncrement(private val limiter: RateLimiter, private val limit: RateLimit) : reactive.Mapper {
    override fun apply(o: Any?) = limiter.increment(limit)
}
