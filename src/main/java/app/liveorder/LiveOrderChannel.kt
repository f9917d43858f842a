/*
 * Creates the live-order notification channel and removes two channel IDs that were used before
 * it. The work happens only on API 36 or later. LiveOrderChannelInitializer calls createChannel at
 * startup.
 */
package app.liveorder

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class LiveOrderChannel(
    private val application: Application,
) {
    /**
     * This is a getter, so every read builds a new NotificationChannel and loads its strings from
     * the application's resources at that moment.
     */
    private val channel: NotificationChannel
        get() = NotificationChannel(
            CHANNEL_ID,
            application.getString(R.string.progress_notifications_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = application.getString(R.string.progress_notifications_channel_description)
            // Notifications on this channel do not add a badge to the app icon.
            setShowBadge(false)
        }

    fun createChannel() {
        // Below API 36 the method returns early, so nothing is created and the old channels are
        // not deleted.
        if (!isApi36OrLater()) return
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        // The old IDs are deleted on every call, not only the first one.
        manager.deleteNotificationChannel(CHANNEL_ID_OLD)
        manager.deleteNotificationChannel(CHANNEL_ID_OLD_SILENT)
    }

    private companion object {
        const val CHANNEL_ID = "LiveOrderNotificationChannelDefaultNew"

        // Old channel IDs to clean up
        const val CHANNEL_ID_OLD = "LiveOrderNotificationChannel"
        const val CHANNEL_ID_OLD_SILENT = "LiveOrderNotificationChannelSilent"
    }
}
