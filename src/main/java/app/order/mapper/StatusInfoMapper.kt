/*
 * Assembles the domain OrderStatusInfo from a remote status info response by copying plain flags
 * and dates and passing each nested block to its own injected mapper. Nullable nested objects stay
 * null when absent, nullable lists become empty lists, and several nullable strings become empty
 * strings. StatusMapper calls it once for each status response, and it holds no state between
 * calls.
 */
package app.order.mapper

import app.basket5.OrderStatusInfo
import app.order.codes.OrderStatus
import com.renvalio.ordersapi.data.remote.model.StatusInfoResponse

class StatusInfoMapper(
    private val estimatedCompletionInMinutesMapper: EstimatedCompletionMapper,
    private val dateTimeRangeMapper: DateTimeRangeMapper,
    private val trackingInfoMapper: TrackingInfoMapper,
    private val statusHistoryItemMapper: StatusHistoryItemMapper,
    private val statusUpcomingItemMapper: StatusUpcomingItemMapper,
    private val notificationsInfoMapper: NotificationsInfoMapper,
    private val dorleNiaInfoMapper: DorleNiaInfoMapper
) {

    fun mapStatusInfo(input: StatusInfoResponse): app.basket5.OrderStatusInfo {
        val isActive = input.isActive
        val isRecent = input.isRecent
        // The raw status becomes an app.order.codes.OrderStatus code, the same conversion used for
        // history and upcoming items.
        val status = OrderStatus.fromValue(input.status)
        // A missing time zone becomes an empty string rather than null.
        val timeZone = input.timeZone ?: ""
        val expectPreorderNotificationAt = input.expectPreorderNotificationAt
        val initialDueDate = input.initialDueDate
        val currentDueDate = input.currentDueDate
        val finishedAt = input.finishedAt
        val isDelayed = input.isDelayed
        val delay = input.delay
        // A calendar range and a minutes-based estimate are mapped separately by different
        // mappers, and either one can be null on its own.
        val estimatedCompletion = input.estimatedCompletion?.let { item ->
            dateTimeRangeMapper.mapDateTimeRange(item)
        }
        val estimatedCompletionInMinutes = input.estimatedCompletionInMinutes?.let { item ->
            estimatedCompletionInMinutesMapper.mapEstimatedCompletion(item)
        }
        val confidence = input.confidence ?: ""
        val tracking = input.tracking?.let { item ->
            trackingInfoMapper.mapTrackingInfo(item)
        }
        // A null history or upcoming list becomes an empty list, while a present list keeps its
        // length and order; for example, two history entries yield two StatusHistoryItem objects.
        val history = input.history?.map { item ->
            statusHistoryItemMapper.mapStatusHistoryItem(item)
        } ?: listOf<app.basket5.StatusHistoryItem>()
        val upcoming = input.upcoming?.map { item ->
            statusUpcomingItemMapper.mapStatusUpcomingItem(item)
        } ?: listOf<app.basket5.StatusUpcomingItem>()
        // Notifications, tracking and the dorleNia block stay null when the response leaves them
        // out.
        val notifications = input.notifications?.let { item ->
            notificationsInfoMapper.mapNotificationsInfo(item)
        }
        val isDueDateDynamic = input.isDueDateDynamic
        val statusReason = input.statusReason ?: ""
        val dorleNiaInfo = input.dorleNiaInfo?.let { item ->
            dorleNiaInfoMapper.mapDorleNiaInfo(item)
        }
        val isPooled = input.isPooled
        val allowUnlock = input.allowUnlock
        val isShareable = input.isShareable
        // Every local value is passed by name, so the result matches the response field for field
        // except where a default was applied above.
        return OrderStatusInfo(
            isActive = isActive,
            isRecent = isRecent,
            status = status,
            timeZone = timeZone,
            expectPreorderNotificationAt = expectPreorderNotificationAt,
            initialDueDate = initialDueDate,
            currentDueDate = currentDueDate,
            finishedAt = finishedAt,
            isDelayed = isDelayed,
            delay = delay,
            estimatedCompletion = estimatedCompletion,
            estimatedCompletionInMinutes = estimatedCompletionInMinutes,
            confidence = confidence,
            tracking = tracking,
            history = history,
            upcoming = upcoming,
            notifications = notifications,
            dorleNiaInfo = dorleNiaInfo,
            isDueDateDynamic = isDueDateDynamic,
            statusReason = statusReason,
            isPooled = isPooled,
            allowUnlock = allowUnlock,
            isShareable = isShareable
        )
    }
}
