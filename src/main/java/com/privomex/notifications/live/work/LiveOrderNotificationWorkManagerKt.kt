/*
 * Helpers behind the activity check: one scans the posted notifications for the live order
 * channel, and the other asks WorkManager whether any live order work is still unfinished.
 */
package com.privomex.notifications.live.work

import android.app.NotificationManager
import android.content.Context

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery

import kotlinx.coroutines.flow.first

internal fun Context.hasLiveOrderChannelNotification(): Boolean {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val activeNotifications = notificationManager.activeNotifications
    return activeNotifications.any {
        it.notification.channelId == LiveOrderNotificationConstants.NOTIFICATION_CHANNEL_ID
    }
}

internal suspend fun Context.isLiveOrderWorkRequestActive(): Boolean {
    // Only these unfinished states are queried, so succeeded, failed or cancelled work never
    // counts as active.
    val workQuery = WorkQuery.Builder.fromTags(listOf(LiveOrderNotificationConstants.GLOBAL_TAG_LIVE_ORDER))
        .addStates(
            listOf(
                WorkInfo.State.ENQUEUED,
                WorkInfo.State.RUNNING,
                WorkInfo.State.BLOCKED,
            ),
        )
        .build()
    val workInfoFlow = WorkManager.getInstance(this).getWorkInfosFlow(workQuery)
    // Takes only the current snapshot from the flow, then stops collecting.
    val workInfoList = workInfoFlow.first()
    return workInfoList.isNotEmpty()
}
