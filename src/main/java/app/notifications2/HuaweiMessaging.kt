/*
 * Converts a Huawei RemoteMessage into NotificationData from its data map, mirroring the Firebase
 * mapping.
 */
package app.notifications2

import com.huawei.hms.push.RemoteMessage
import pushnotifications.NotificationData

fun RemoteMessage.toNotificationData(): NotificationData = mapNotificationData()

private fun RemoteMessage.mapNotificationData(): NotificationData = NotificationData(this.dataOfMap)
