/*
 * Looks up an offer's type by id, giving an empty string whenever notifications, a match or its
 * type is absent.
 */
package app.freeitem

import app.menu.OfferNotifications

internal class NotificationTextResolver {
    fun resolveNotificationText(offerNotifications: OfferNotifications?, offerId: String): String {
        return offerNotifications?.offerNotifications?.firstOrNull { it.offerId == offerId }?.offerType.orEmpty()
    }
}
