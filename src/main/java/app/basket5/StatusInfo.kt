/*
 * Describes one order's current state: its status and reason, due and finish times, delay and
 * completion estimates, tracking, and lists of past and upcoming statuses. Dates and times are
 * held as strings next to a separate time zone field.
 */
package app.basket5

import app.order.codes.OrderStatus

/**
 * Tracking, notifications, the due dates and the completion estimates may be null, while delay,
 * confidence and statusReason are non-null strings.
 */
data class OrderStatusInfo(
    val isActive: Boolean,
    val isRecent: Boolean,
    val status: OrderStatus,
    val timeZone: String,
    val expectPreorderNotificationAt: String?,
    val initialDueDate: String?,
    val currentDueDate: String?,
    val finishedAt: String?,
    val isDelayed: Boolean,
    val delay: String,
    val estimatedCompletion: DateTimeRange?,
    val estimatedCompletionInMinutes: EstimatedCompletion?,
    val confidence: String,
    val tracking: TrackingInfo?,
    val history: List<StatusHistoryItem>,
    val upcoming: List<StatusUpcomingItem>,
    val notifications: NotificationsInfo?,
    val dorleNiaInfo: DorleNiaInfo?,
    val isDueDateDynamic: Boolean,
    val statusReason: String,
    val isPooled: Boolean,
    val allowUnlock: Boolean?,
    val isShareable: Boolean,
) {
    /** An order's status can be followed live while it is active and has a tracking channel. */
    val isTrackable: Boolean get() = isActive && tracking != null
}
