package com.privomex.singleactivity.ui

/**
 * route is nullable only because GiftingRoute passes null. Every other subtype narrows it to its
 * own NavigationRoute type with a default.
 */
sealed class TopLevelRoute(open val route: NavigationRoute?) {
    data class Rewards(override val route: NavigationRoute.Rewards = NavigationRoute.Rewards) : TopLevelRoute(route)

    data class Home(override val route: NavigationRoute.Home = NavigationRoute.Home.defaultRoute()) : TopLevelRoute(route)

    data class Orders(override val route: NavigationRoute.Orders = NavigationRoute.Orders()) : TopLevelRoute(route)

    data class Assistant(
        override val route: NavigationRoute.Assistant = NavigationRoute.Assistant,
    ) : TopLevelRoute(route)

    data class Settings(override val route: NavigationRoute.Settings = NavigationRoute.Settings) : TopLevelRoute(route)

    data class NotificationPreferences(
        override val route: NavigationRoute.NotificationPreferences = NavigationRoute.NotificationPreferences,
    ) : TopLevelRoute(route)

    class GiftingRoute protected constructor() : TopLevelRoute(null) {
        val giftingRoute: NavigationRoute.Gifting
            get() = throw NullPointerException()
    }
}
