/*
 * Enumerates notification kinds, including a NONE value.
 */
package app.order.model

enum class NotificationType {
    COURIER_CHAT,
    BRAND_NEWSLETTER,
    CONSUMER_REVIEW,
    SHARE_LINK,
    NONE,
}
