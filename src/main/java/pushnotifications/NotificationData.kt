package pushnotifications

/**
 * A push message's data: the key-value attributes it carries (e.g. "entityType").
 */
data class NotificationData(val attributes: Map<String, String>)
