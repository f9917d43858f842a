/*
 * True when any line item, or the breakdown-wide flag, marks age restriction.
 */
package app.checkout

fun BasketBreakdown.hasAgeRestrictedItems(): Boolean =
    basketItemList.any { it.isAgeRestricted } || hasAgeRestrictedItem
