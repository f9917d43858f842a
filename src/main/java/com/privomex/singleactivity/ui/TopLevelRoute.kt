/*
 * Wraps each top-level destination's navigation route in a sealed type. Most variants default to
 * their standard route, so they can be built with no arguments.
 */
package com.privomex.singleactivity.ui

/**
 * The base route is nullable, so a variant may pass null. Each data-class subclass narrows it to
 * one non-null NavigationRoute type.
 */
sealed class TopLevelRoute(open val route: NavigationRoute?) {
    data class RewardsRoute(override val route: NavigationRoute.Rewards = NavigationRoute.Rewards) : TopLevelRoute(route)

    /**
     * Home and Orders build their default for each new instance, through defaultRoute() and a
     * constructor call. The other data-class variants reuse a shared object.
     */
    data class HomeRoute(override val route: NavigationRoute.Home = NavigationRoute.Home.defaultRoute()) : TopLevelRoute(route)

    data class OrdersRoute(override val route: NavigationRoute.Orders = NavigationRoute.Orders()) : TopLevelRoute(route)

    data class AssistantRoute(
        override val route: NavigationRoute.Assistant = NavigationRoute.Assistant,
    ) : TopLevelRoute(route)

    data class SettingsRoute(override val route: NavigationRoute.Settings = NavigationRoute.Settings) : TopLevelRoute(route)

    data class NotificationPreferencesRoute(
        override val route: NavigationRoute.NotificationPreferences = NavigationRoute.NotificationPreferences,
    ) : TopLevelRoute(route)

    /**
     * GiftingRoute passes null as its base route, so reading route on it yields null.
     */
    class GiftingRoute protected constructor() : TopLevelRoute(null) {
        val giftingRoute: NavigationRoute.Gifting
            get() = throw NullPointerException()
    }
}
