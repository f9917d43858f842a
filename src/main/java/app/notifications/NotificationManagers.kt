package app.notifications

import android.app.NotificationManager
import android.content.Context

/**
 * The system notification service of the given context.
 */
fun getNotificationManager(context: Context): NotificationManager =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
