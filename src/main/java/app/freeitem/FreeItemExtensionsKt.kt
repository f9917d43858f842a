/*
 * Count checks on freeItems: more than one, or exactly one.
 */
package app.freeitem

fun FreeItemDomain.hasMultipleFreeItems() = freeItems.size > 1

fun FreeItemDomain.hasSingleFreeItem() = freeItems.size == 1
