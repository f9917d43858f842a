/*
 * Sends app events for screen views, basket additions and purchases through one injected
 * AppEventsLogger. Each track method builds a Bundle of parameters and passes it to logEvent under
 * the event's facebook name. The one exception is trackTransaction, which uses logPurchase with
 * the amount and currency. Content type and contents values are JSON arrays turned into strings by
 * two shared helpers, so every event carrying them uses the same format. No state is kept between
 * calls apart from the logger.
 */
package com.telvinor.android.analytics.facebook

import android.os.Bundle
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.telvinor.android.analytics.AnalyticsEventTitle
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

internal class FacebookTrackerImpl @Inject constructor(
    private val logger: AppEventsLogger
) : FacebookTracker {

    override fun trackRestaurantListPage(analyticsEvent: AnalyticsEventTitle) {
        logger.logEvent(analyticsEvent.facebook)
    }

    /**
     * Starts from a bundle that holds only the restaurant id as content id, then adds the shared
     * content type.
     */
    override fun trackMenuPage(analyticsEvent: AnalyticsEventTitle, restaurantId: String) {
        val bundle = generateEventBundle(restaurantId)
        bundle.putString(FACEBOOK_CONTENT_TYPE, generateContentType())
        logger.logEvent(analyticsEvent.facebook, bundle)
    }

    override fun trackAddToBasket(
        analyticsEvent: AnalyticsEventTitle,
        currency: Currency,
        productId: String,
        quantity: Int,
        productPrice: BigDecimal
    ) {
        val bundle = bundleOf(
            FACEBOOK_CURRENCY to currency.currencyCode,
            FACEBOOK_CONTENT_TYPE to generateContentType(),
            FACEBOOK_CONTENT to generateContents(productId, quantity, productPrice)
        )
        logger.logEvent(analyticsEvent.facebook, bundle)
    }

    override fun trackCheckoutPage(analyticsEvent: AnalyticsEventTitle) {
        val bundle = bundleOf(
            FACEBOOK_CONTENT_TYPE to generateContentType()
        )
        logger.logEvent(analyticsEvent.facebook, bundle)
    }

    /**
     * The restaurant id fills both the content id and the id of the single contents entry, with
     * quantity 1 and the whole order value as item price. For example, a value of 12.50 gives
     * [{"id":"<restaurantId>","quantity":1,"item_price":12.5}].
     */
    override fun trackTransaction(value: BigDecimal, currency: Currency, restaurantId: String) {
        val bundle = generateEventBundle(restaurantId)
        bundle.putString(FACEBOOK_CONTENT_TYPE, generateContentType())
        bundle.putString(FACEBOOK_CONTENT, generateContents(restaurantId, 1, value))
        logger.logPurchase(value, currency, bundle)
    }

    private fun generateEventBundle(restaurantId: String): Bundle {
        return bundleOf(FACEBOOK_CONTENT_ID to restaurantId)
    }

    /**
     * Always produces the same two-element array text, ["product","local_service_business"], which
     * JSONArray.toString writes without spaces.
     */
    internal fun generateContentType(): String {
        return JSONArray().apply {
            put("product")
            put("local_service_business")
        }.toString()
    }

    internal fun generateContents(id: String, quantity: Int, price: BigDecimal): String {
        return JSONArray().apply {
            val productItem = JSONObject()
            productItem.put("id", id)
            productItem.put("quantity", quantity)
            productItem.put("item_price", price.toDouble())

            put(productItem)
        }.toString()
    }

    /**
     * Parameter keys shared by the bundles above; every value stored under them is a String.
     */
    companion object {
        private const val FACEBOOK_CONTENT_TYPE = "fb_content_type"
        private const val FACEBOOK_CONTENT = "fb_content"
        private const val FACEBOOK_CONTENT_ID = "fb_content_id"

        private const val FACEBOOK_CURRENCY = "fb_currency"
    }
}
