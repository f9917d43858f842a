/*
 * Holds a notification group's id and the string resource id of its title.
 */
package pushnotifications

data class NotificationGroup(
    val groupId: String,
    val titleResId: Int,
)
