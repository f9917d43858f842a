package pushnotifications

/**
 * Equality is by value, so two channels with equal fields compare equal.
 */
internal data class NotificationChannel(
    val id: String,
    val nameResId: Int,
    val descriptionResId: Int,
    val importance: Int,
    val group: NotificationGroup,
)
