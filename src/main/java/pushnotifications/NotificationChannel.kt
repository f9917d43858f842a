/*
 * Holds one notification channel's id, its name and description resource ids, its importance, and
 * its group.
 */
package pushnotifications

data class NotificationChannel(
    val channelId: String,
    val nameResId: Int,
    val descriptionResId: Int,
    val importance: Int,
    val group: NotificationGroup,
)
