// Stand-in for the in-app messaging SDK's rate limit check lambda.
package ratelimit

import messaging.RateLimitState
import messaging.RateLimiter
import model.RateLimit

class LimitCheckMapper(private val limiter: RateLimiter, private val limit: RateLimit, kind: Int) : reactive.Mapper {
    override fun apply(o: Any?) = limiter.check(o as RateLimitState, limit)
}
