/*
 * Carries one proactive campaign analytics event in a kotlinx-serializable form; the action is
 * written with the enum's serial names, and the timestamp stays a plain string rather than a
 * parsed time.
 */
package analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "zendesk.android.internal.evravel.analyticsevents.model.ProactiveCampaignAnalyticsDTO")
internal data class ProactiveCampaignAnalyticsDTO(
    @SerialName(value = "campaignId")
    val campaignId: String,
    @SerialName(value = "action")
    val action: ProactiveCampaignAnalyticsAction,
    @SerialName(value = "timestamp")
    val timestamp: String,
    @SerialName(value = "version")
    val version: Int,
    @SerialName(value = "visitorId")
    val visitorId: String,
)
