/*
 * Screens on which a quantity restriction can be logged. When a screen is given, its screenName
 * goes under the Screen attribute.
 */
package cynodor

enum class RestrictionScreen(val screenName: String) {
    ITEM_SELECTOR(screenName = "ItemSelector"),
    BASKET_ITEM(screenName = "BasketItem"),
    BASKET_GROUP_ORDER(screenName = "BasketGroupOrder"),
    MENU_ITEM(screenName = "MenuItem"),
    HIGHLIGHTS_MENU_LANDING_ITEM(screenName = "HighlightsMenuLandingItem")
}
