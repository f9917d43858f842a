package app.notifications

import android.app.NotificationManager
import android.content.Context

/** The system's notification manager. */
fun getNotificationManager(context: Context): NotificationManager =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
