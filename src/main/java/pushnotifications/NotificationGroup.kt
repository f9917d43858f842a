package pushnotifications

/**
 * Groups channels. The title is kept as a resource id and resolved when displayed.
 */
internal data class NotificationGroup(
    val id: String,
    val titleResId: Int,
)
