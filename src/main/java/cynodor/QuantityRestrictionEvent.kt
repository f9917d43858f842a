/*
 * Lists the quantity-restriction events that can be logged, each with the name written under the
 * Event attribute.
 */
package cynodor

enum class QuantityRestrictionEvent(val eventName: String) {
    QUANTITY_RESTRICTED_ITEM_ADDED(eventName = "RestrictedItemAdded"),

    QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED(eventName = "RestrictedItemLimitReached"),

    QUANTITY_RESTRICTED_ITEM_ERROR(eventName = "RestrictedItemError"),
}
