package app.campaigns.storage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps stored data readable if this class is moved or renamed.
 */
@Serializable
@SerialName("zendesk.android.internal.proactivemessaging.SendOnceCampaignsStorage")
data class SendOnceCampaignsStorage(
  // Сами кампании просто не сохранял, а только их ID
  val campaignIds: List<String>,
)
