/*
 * Lists the three actions a proactive campaign analytics event can record, each written under a
 * lowercase serial name such as replied_to.
 */
package analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "zendesk.android.internal.evravel.analyticsevents.model.ProactiveCampaignAnalyticsAction")
internal enum class ProactiveCampaignAnalyticsAction {
    @SerialName(value = "sent")
    SENT,
    @SerialName(value = "opened")
    OPENED,
    @SerialName(value = "replied_to")
    REPLIED_TO
}
