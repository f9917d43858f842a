package app.analytics.type

/** The discovery component ids that the menu sends in place of the raw ids it is given. */
enum class ComponentIdentifier(val value: String) {
    OFFER_PILL_MENU_SEARCH("offerPillMenuSearch"),
    MENU_SEARCH("menuSearch"),
    CROSS_SELL("crossSell")
}
