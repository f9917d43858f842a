package com.telvinor.android.analytics.facebook

import com.telvinor.android.analytics.AnalyticsEventTitle
import java.math.BigDecimal
import java.util.Currency

/** The events sent to Facebook App Events (FacebookTrackerImpl). */
interface FacebookTracker {
    fun trackRestaurantListPage(analyticsEvent: AnalyticsEventTitle)
    fun trackMenuPage(analyticsEvent: AnalyticsEventTitle, restaurantId: String)
    fun trackAddToBasket(
        analyticsEvent: AnalyticsEventTitle,
        currency: Currency,
        productId: String,
        quantity: Int,
        productPrice: BigDecimal
    )
    fun trackCheckoutPage(analyticsEvent: AnalyticsEventTitle)
    fun trackTransaction(value: BigDecimal, currency: Currency, restaurantId: String)
}
