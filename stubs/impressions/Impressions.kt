// Stand-in for the in-app messaging SDK's stored impression protos.
package impressions

import com.google.protobuf.GeneratedMessageLite

class Impression(@JvmField val campaignId: String)

class ImpressionList(@JvmField val impressions: List<Impression> = emptyList()) : GeneratedMessageLite() {
    override fun copy() = ImpressionList(ArrayList(impressions))

    companion object {
        @JvmStatic fun newBuilder(l: ImpressionList) = GeneratedMessageLite.Builder(l)
        // No mutable copy is made first, so adding to the default empty list throws.
        @JvmStatic fun addImpression(l: ImpressionList, i: Impression) { (l.impressions as MutableList).add(i) }
    }
}
