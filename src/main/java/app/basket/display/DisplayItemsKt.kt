/*
 * Returns a copy that keeps only items whose isOffline flag is false.
 */
package app.basket.display

fun DisplayItems.withoutHiddenItems(): DisplayItems = copy(items = items.filterNot { it.isOffline })
