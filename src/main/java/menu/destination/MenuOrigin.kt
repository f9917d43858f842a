package menu.destination

/**
 * Records where a menu launch started; MenuFromSerpDestination passes one as the origin extra.
 */
enum class MenuOrigin {
    SERP,
    SERP_ACTIVE_BASKET_FINDER,
    HOME_RECOMMENDED_DISH,
    HOME_RECOMMENDED_RESTAURANT,
    HOME_ACTIVE_BASKET_FINDER,
    DEEP_LINK,
    ORDERS_ACTIVE_BASKET_FINDER,
    DINE_IN,
    UNKNOWN
}
