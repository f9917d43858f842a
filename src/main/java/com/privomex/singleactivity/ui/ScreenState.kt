package com.privomex.singleactivity.ui

import com.renvalio.navigation.destinations.orders.OrderHistorySource
import app.orders.destination.OrderScreenType

/**
 * Every subtype overrides isInitial and passes it to the base, so both reads agree. In the data
 * classes it also counts in equals, so two states differing only in isInitial are unequal.
 */
sealed class ScreenState(open val isInitial: Boolean) {
    /**
     * Only isInitial must be given. orderHistorySource falls back to Email when the caller
     * supplies nothing.
     */
    data class Orders(
        val orderId: String? = null,
        val ordersScreenType: OrderScreenType? = null,
        val fromReviewDeeplink: Boolean = false,
        val chatId: String? = null,
        val fromLiveOrderNotification: Boolean = false,
        val orderHistorySource: OrderHistorySource = OrderHistorySource.Email,
        override val isInitial: Boolean,
    ) : ScreenState(isInitial)

    data class Rewards(override val isInitial: Boolean) : ScreenState(isInitial)

    data class Default(override val isInitial: Boolean) : ScreenState(isInitial)

    data class RealAssistant(override val isInitial: Boolean) : ScreenState(isInitial)

    data class Vouchers(override val isInitial: Boolean) : ScreenState(isInitial)

    data class Settings(override val isInitial: Boolean) : ScreenState(isInitial)

    data class Gifting(override val isInitial: Boolean, val state: String) : ScreenState(isInitial)

    data class NotificationPreferences(override val isInitial: Boolean) : ScreenState(isInitial)

    /**
     * Takes only SerpIntent.Valid, so SerpIntent.Empty can never become a Serp state.
     */
    data class Serp(
        val serpIntentData: SerpIntent.Valid,
        override val isInitial: Boolean,
    ) : ScreenState(isInitial)
}
