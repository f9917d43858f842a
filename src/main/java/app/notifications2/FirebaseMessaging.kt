/*
 * Converts a Firebase RemoteMessage into NotificationData by wrapping its data payload map.
 */
package app.notifications2

import com.google.firebase.messaging.RemoteMessage
import pushnotifications.NotificationData

fun RemoteMessage.toNotificationData(): NotificationData = mapNotificationData()

private fun RemoteMessage.mapNotificationData() = NotificationData(this.data)
