/*
 * Lists the four places a menu can be entered from; it carries no behaviour.
 */
package app.allergy

enum class MenuEntryPoint {
    MENU_SEARCH,
    MENU_CATEGORY,
    MENU_LANDING,
    ITEM_SELECTOR
}
