package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key absent from the JSON decodes as false, null or an empty
 * delay rather than failing. The JSON key "value" fills status, and "dorleNia" fills
 * dorleNiaInfo.
 */
@Serializable
data class StatusInfoResponse(
    val isActive: Boolean = false,
    val isRecent: Boolean = false,
    @SerialName("value")
    val status: String? = null,
    val timeZone: String? = null,
    val expectPreorderNotificationAt: String? = null,
    val initialDueDate: String? = null,
    val currentDueDate: String? = null,
    val finishedAt: String? = null,
    val isDelayed: Boolean = false,
    val delay: String = "",
    val estimatedCompletion: DateTimeRangeResponse? = null,
    val estimatedCompletionInMinutes: EstimatedCompletionInMinutesResponse? = null,
    val confidence: String? = null,
    val tracking: TrackingInfoResponse? = null,
    val history: List<StatusHistoryItemResponse>? = null,
    val upcoming: List<StatusUpcomingItemResponse>? = null,
    val notifications: NotificationsInfoResponse? = null,
    @SerialName("dorleNia")
    val dorleNiaInfo: DorleNiaInfoResponse? = null,
    val isDueDateDynamic: Boolean = false,
    val statusReason: String? = null,
    val isPooled: Boolean = false,
    val allowUnlock: Boolean? = null,
    val isShareable: Boolean = false
)
