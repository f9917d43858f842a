/*
 * Describes which screen to show and its arguments, with one data class per screen. Each variant
 * carries isInitial through the sealed base, so callers can read it without matching the subtype,
 * and a when over the sealed class can be exhaustive.
 */
package com.privomex.singleactivity.ui

import com.renvalio.navigation.destinations.orders.OrderHistorySource
import app.orders.destination.OrderScreenType

sealed class ScreenState(open val isInitial: Boolean) {
    /**
     * Every order field has a default: absent, false or the Email history source. So
     * OrdersScreenState(isInitial = true) yields orderId null and orderHistorySource Email.
     */
    data class OrdersScreenState(
        val orderId: String? = null,
        val ordersScreenType: OrderScreenType? = null,
        val fromReviewDeeplink: Boolean = false,
        val chatId: String? = null,
        val fromLiveOrderNotification: Boolean = false,
        val orderHistorySource: OrderHistorySource = OrderHistorySource.Email,
        override val isInitial: Boolean,
    ) : ScreenState(isInitial)

    data class RewardsScreenState(override val isInitial: Boolean) : ScreenState(isInitial)

    data class DefaultScreenState(override val isInitial: Boolean) : ScreenState(isInitial)

    data class RealAssistantScreenState(override val isInitial: Boolean) : ScreenState(isInitial)

    data class VouchersScreenState(override val isInitial: Boolean) : ScreenState(isInitial)

    data class SettingsScreenState(override val isInitial: Boolean) : ScreenState(isInitial)

    /**
     * The state string is required, with no default, unlike every field of the Orders variant.
     */
    data class GiftingScreenState(override val isInitial: Boolean, val state: String) : ScreenState(isInitial)

    data class NotificationPreferencesScreenState(override val isInitial: Boolean) : ScreenState(isInitial)

    /**
     * Takes only SerpIntent.ValidSerpIntent, so SerpIntent.EmptySerpIntent can never become a Serp state.
     */
    data class SerpScreenState(
        val serpIntentData: SerpIntent.ValidSerpIntent,
        override val isInitial: Boolean,
    ) : ScreenState(isInitial)
}
