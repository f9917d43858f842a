/*
 * Declares the closed set of serializable destinations the single activity can navigate to, each
 * case carrying only the arguments its screen needs.
 */
package com.privomex.singleactivity.ui

import com.renvalio.navigation.destinations.orders.OrderHistorySource
import kotlinx.serialization.Serializable

sealed interface NavigationRoute {

    /**
     * The constructor is private, so a Home is built only through defaultRoute or fromData;
     * isDefault tells the two apart, and the default route leaves every intent field null and
     * every flag false.
     */
    @Serializable
    data class Home private constructor(
        val isDefault: Boolean,
        val dataStringUri: String? = null,
        val action: String? = null,
        val componentPackage: String? = null,
        val componentClass: String? = null,
        val fromSplash: Boolean = false,
        val fromDeepLink: Boolean = false,
        val fromOnboarding: Boolean = false,
    ) : NavigationRoute {
        companion object {
            fun defaultRoute(): Home = Home(isDefault = true)

            /**
             * Copies each ValidSerpIntent field one to one, so the intent's data, action,
             * component and origin flags survive serialization of the route.
             */
            fun fromData(data: SerpIntent.ValidSerpIntent): Home = Home(
                isDefault = false,
                dataStringUri = data.dataStringUri,
                action = data.action,
                componentPackage = data.componentPackage,
                componentClass = data.componentClass,
                fromSplash = data.fromSplash,
                fromDeepLink = data.fromDeepLink,
                fromOnboarding = data.fromOnboarding,
            )
        }
    }

    /**
     * Every argument has a default, so Orders() is a valid route with NavBar as history source and
     * no order or chat id.
     */
    @Serializable
    data class Orders(
        val orderId: String? = null,
        val ordersScreenType: String? = null,
        val fromReviewDeeplink: Boolean = false,
        val chatId: String? = null,
        val fromLiveOrderNotification: Boolean = false,
        val orderHistorySource: OrderHistorySource = OrderHistorySource.NavBar,
    ) : NavigationRoute

    @Serializable
    data object Rewards : NavigationRoute

    @Serializable
    data object Vouchers : NavigationRoute

    @Serializable
    data object Settings : NavigationRoute

    @Serializable
    data object NotificationPreferences : NavigationRoute

    @Serializable
    data object Assistant : NavigationRoute

    @Serializable
    data class Gifting(
        val giftingState: String = ""
    ) : NavigationRoute
}
