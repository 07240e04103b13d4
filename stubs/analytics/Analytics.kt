// Stand-in for the in-app messaging SDK's analytics event protos.
package analytics

import com.google.protobuf.GeneratedMessageLite
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object EventReasons {
    enum class DismissType { AUTO, CLICK, SWIPE }
    enum class RenderErrorReason { IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR }
}

enum class EventType { IMPRESSION_EVENT_TYPE, CLICK_EVENT_TYPE }

class CampaignEvent(@JvmField val campaignId: String, @JvmField val installationId: String) : GeneratedMessageLite() {
    @JvmField var event: Enum<*>? = null
    override fun copy() = CampaignEvent(campaignId, installationId).also { it.event = event }
    /**
     * Writes three DataOutputStream UTF strings, not the protobuf wire format a real message's
     * toByteArray gives.
     */
    fun toByteArray(): ByteArray = ByteArrayOutputStream().also {
        DataOutputStream(it).run { writeUTF(campaignId); writeUTF(installationId); writeUTF(event?.name ?: "") }
    }.toByteArray()

    companion object { @JvmStatic fun setEventType(e: CampaignEvent, t: EventType) { e.event = t } }
}
