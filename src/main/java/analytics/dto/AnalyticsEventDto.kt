package analytics.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the serialized type name unchanged if this class is renamed or
 * moved.
 */
@Serializable
@SerialName("zendesk.analyticskit.android.internal.model.AnalyticsEventDto")
data class AnalyticsEventDto(
    val buid: String,
    val uuid: String,
    val version: String,
    val channel: String,
    val timestamp: String,
    @SerialName("accept_language")
    val acceptLanguage: String,
    val userAction: UserActionDto,
)
