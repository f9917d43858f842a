/*
 * Layout choices for the menu: category list, category grid or items.
 */
package app.menu.landing

enum class DisplayMode {
    CATEGORY_LIST,
    CATEGORY_GRID,
    ITEMS_LIST
}
