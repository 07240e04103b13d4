// Stand-in for the in-app messaging SDK's message and rate limit models.
package model

class CampaignMetadata(@JvmField val campaignId: String, @JvmField val isTestMessage: Boolean)
class InAppMessage(@JvmField val campaignMetadata: CampaignMetadata)
class MessageAction(@JvmField val actionUrl: String?)
class RateLimit(val limiterKey: String, @JvmField val limit: Long, @JvmField val timeToLiveMillis: Long)
