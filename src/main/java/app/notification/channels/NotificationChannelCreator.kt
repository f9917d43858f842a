/*
 * Registers one notification channel with the system, together with the group it belongs to. The
 * group is created first from its id and resolved title, then the channel is built with its
 * resolved name and description, importance, group id, vibration and lights, and registered. Every
 * call recreates the group, so channels sharing a group register it repeatedly.
 */
package app.notification.channels

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import app.logging5.LogHub
import app.logging5.log
import pushnotifications.NotificationChannel as NotificationChannel2

fun Context.createChannel(channel: NotificationChannel2) {
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // The group is registered before the channel that names it through its group field.
    val group = channel.group
    val groupName = getString(group.titleResId)
    notificationManager.createNotificationChannelGroup(
        NotificationChannelGroup(group.groupId, groupName),
    )
    LogHub.log { "Created notification group $groupName id ${group.groupId}" }

    val channelName = getString(channel.nameResId)
    NotificationChannel(
        channel.channelId,
        channelName,
        channel.importance,
    ).apply {
        // Qualified with the Context receiver because inside apply the plain receiver is the
        // channel.
        description = this@createChannel.getString(channel.descriptionResId)
        this.group = group.groupId
        enableVibration(true)
        // Android reads this array as alternating off and on durations in milliseconds, starting
        // with an off period.
        vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        enableLights(true)
        lightColor = Color.RED
    }.also {
        notificationManager.createNotificationChannel(it)
        LogHub.log { "Created notification channel $channelName id ${channel.channelId}" }
    }
}
