/*
 * Serializable wrapper that batches analytics event DTOs under one events list.
 */
package analytics.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.analyticskit.android.internal.model.AnalyticsEventsDto")
data class AnalyticsEventsDto(
    val events: List<AnalyticsEventDto>,
)
