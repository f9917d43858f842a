package analytics2

import basket.NavigationScreen
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

/**
 * Tracker for Basket Finder Action events
 */
class BasketFinderTracker(private val eventLogger: EventLogger) {

    /**
     * Track Clear Order CTA of the Basket Finder
     *
     * @param restaurantId restaurant id
     * @param host screen where the event is triggered
     */
    fun trackClearOrder(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: NavigationScreen
    ) {
        // Only the label differs between the basket events. Everything else comes from
        // buildBaseEvent.
        val e = buildBaseEvent(restaurantId, basketSubtotal, numberOfItemsInBasket, host)
            .addData("eventLabel", "click_clear_order")
            .build()

        eventLogger.logEvent(e)
    }

    /**
     * Track View Menu CTA of the Basket Finder
     *
     * @param restaurantId restaurant id
     * @param host screen where the event is triggered
     */
    fun trackViewMenu(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: NavigationScreen
    ) {
        val e = buildBaseEvent(restaurantId, basketSubtotal, numberOfItemsInBasket, host)
            .addData("eventLabel", "click_view_menu")
            .build()

        eventLogger.logEvent(e)
    }

    /**
     * Track a click on the Basket Finder
     *
     * @param restaurantId restaurant id
     * @param host screen where the event is triggered
     */
    fun trackBasketFinder(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: NavigationScreen
    ) {
        val e = buildBaseEvent(restaurantId, basketSubtotal, numberOfItemsInBasket, host)
            .addData("eventLabel", "click_basket_finder")
            .build()

        eventLogger.logEvent(e)
    }

    /**
     * Close has no basket data, so it uses the SimpleV2 event type. It keeps the same screenName,
     * category and action but has no restaurant or basket fields.
     */
    fun trackClose(host: NavigationScreen) {
        val e = TrackingEvent.builder("SimpleV2")
            .addData("screenName", screenNameFor(host))
            .addData("eventCategory", "engagement")
            .addData("eventAction", "form_basket_finder")
            .addData("eventLabel", "click_close")
            .build()

        eventLogger.logEvent(e)
    }

    /**
     * Track viewing the Basket Finder.
     */
    fun trackBasketFinderViewed(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: NavigationScreen
    ) {
        val e = buildBaseEvent(restaurantId, basketSubtotal, numberOfItemsInBasket, host)
            .addData("eventLabel", "view_basket_finder")
            .build()

        eventLogger.logEvent(e)
    }

    /**
     * Fields shared by every basket-backed event. Callers add only eventLabel before build.
     * basketSubtotal is logged under the key basketTotal.
     */
    private fun buildBaseEvent(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: NavigationScreen
    ): TrackingEvent.Builder {
        return TrackingEvent.builder("Complex")
            .addData("screenName", screenNameFor(host))
            .addData("eventCategory", "engagement")
            .addData("eventAction", "form_basket_finder")
            .addData("restaurant_id", restaurantId)
            .addData("basketTotal", basketSubtotal)
            .addData("basketItems", numberOfItemsInBasket)
    }

    /**
     * The when is exhaustive over NavigationScreen, so a new enum value will not compile here
     * until it is mapped. UNKNOWN is logged as the enum's own name, not as an EventValue constant.
     */
    private fun screenNameFor(host: NavigationScreen): String {
        return when (host) {
            NavigationScreen.SERP -> EventValue.Screen.Name.SERP
            NavigationScreen.HOME -> EventValue.Screen.Name.HOME
            NavigationScreen.ORDERS -> EventValue.Screen.Name.ORDER_HISTORY
            NavigationScreen.UNKNOWN -> host.name
        }
    }

}
