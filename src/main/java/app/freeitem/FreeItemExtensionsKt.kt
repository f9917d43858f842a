package app.freeitem

/**
 * When freeItems is empty, both this and hasSingleFreeItem are false.
 */
fun DomainFreeItem.hasMultipleFreeItems() = freeItems.size > 1

fun DomainFreeItem.hasSingleFreeItem() = freeItems.size == 1
