/*
 * Three UI sources: category navigation bar, all-category list, items-list scroll listener.
 */
package app.basket.display

enum class EntryPoint {
    FROM_CATEGORY_NAVIGATION_BAR,
    FROM_ALL_CATEGORY_LIST_SCREEN,
    FROM_ITEMS_LIST_SCROLL_LISTENER,
}
