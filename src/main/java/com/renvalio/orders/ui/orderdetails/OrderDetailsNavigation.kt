/*
 * Turns order-details actions into navigation. Most methods wrap their input in a destination and
 * pass it to the injected Navigator. The chat-related entries go through an OrderChatNavigator
 * built on that same Navigator. The remaining methods start Android intents directly. The class
 * keeps no state beyond its injected collaborators, so its methods can be called in any order. The
 * country config supplies the feedback form id, the TimestampFormatter produces the due-date text,
 * and the CrashLogger records failures that are caught.
 */
package com.renvalio.orders.ui.orderdetails

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.basket5.Cuisine
import app.basket5.GeoPosition
import app.basket5.Order
import app.basket5.OrderStatusInfo
import app.basket5.TopUpPartner
import app.countryorders.CountryOrdersConfig
import app.data.TimestampFormatter
import app.feedback2.FeedbackDestination
import app.logging3.CrashLogger
import app.nav.destination.SignInDestination
import app.nav.core.Navigator
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import app.serp.SerpDestination.SortAndFiltersArgs
import app.support.chat.OrderChatNavigator
import navigation4.HomeDestination
import order.model.ResolvedLocation
import order.tracking.MapIntentFactory
import velnolia.WebViewDestination

class OrderDetailsNavigation(
    private val countryOrdersConfig: CountryOrdersConfig,
    private val crashLogger: CrashLogger,
    private val dateResolver: TimestampFormatter,
    private val navigator: Navigator,
) {

    companion object {
        /**
         * These strings become keys in the feedback variables map. The internal order.id goes
         * under "LegacyOrderId" and the friendlyId goes under "OrderId". Renaming a key changes
         * what the feedback form receives.
         */
        private const val ORDER_ID_TAGS_KEY = "LegacyOrderId"
        private const val FRIENDLY_ID_TAGS_KEY = "OrderId"
        private const val DUE_DATE_TAGS_KEY = "DueDate"
        private const val STATUS_TAGS_KEY = "OrderStatus"
        private const val DUE_DATE_TEXT_TAGS_KEY = "DueDateText"
    }

    /**
     * Built on the same Navigator instance, so chat screens are routed the same way as the other
     * destinations here.
     */
    private val legacyNavigator = OrderChatNavigator(navigator)

    fun buildMapIntent(
        context: Context,
        geoPosition: GeoPosition?,
        label: String
    ): Intent? = MapIntentFactory.createMapIntent(context, geoPosition, label, crashLogger)

    /**
     * Opens the feedback form whose id comes from the country config, passing five order fields as
     * string variables.
     */
    fun trackOrderDetailsView(context: Context, order: Order) {
        val destination = FeedbackDestination(
            lorroviaFormId = countryOrdersConfig.lorroviaTrackingMapFormId,
            variables = hashMapOf<String, String>().apply {
                put(ORDER_ID_TAGS_KEY, order.id)
                put(FRIENDLY_ID_TAGS_KEY, order.friendlyId)
                // The map only holds non-null Strings, so a missing due date is sent as an empty
                // string.
                put(DUE_DATE_TAGS_KEY, order.statusInfo.currentDueDate ?: "")
                put(STATUS_TAGS_KEY, order.statusInfo.status.value)
                put(DUE_DATE_TEXT_TAGS_KEY, formatDueDateText(order.statusInfo))
            }
        )
        navigator.navigate(context, destination)
    }

    /**
     * Calls startActivity with no handler check and no try block. An ActivityNotFoundException
     * therefore reaches the caller, unlike in openUrlInBrowser.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun launchIntent(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    fun navigateToLogin(context: Context) {
        navigator.navigate(context, SignInDestination())
    }

    open fun openLegacyScreen(context: Context) {
        legacyNavigator.openDefaultChat(context)
    }

    /**
     * Delegates to the chat navigator's order entry, passing the order and its resolved location
     * unchanged.
     */
    open fun openOrderMap(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        legacyNavigator.openOrderChat(context, order, resolvedLocation)
    }

    open fun openPartnerMap(context: Context, partner: TopUpPartner, resolvedLocation: ResolvedLocation) {
        legacyNavigator.openPartnerChat(context, partner, resolvedLocation)
    }

    /**
     * Picks a search-results target filtered by the order's cuisine names, or falls back to home.
     * A search location with a geo position of (51.5, -0.1) gives LatLong args. A search location
     * with no geo and postcode "AB1" gives Slug args with "AB1" as the slug. Anything else,
     * including a search location with an empty postcode, goes to HomeDestination.
     */
    fun openWelvaVex(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        val filters = order.restaurantInfo.cuisines.map(Cuisine::name)
        val geo = resolvedLocation.geoPosition
        val args = when {
            resolvedLocation.isSearchLocation && geo != null -> SerpArgs.LatLong(
                latitude = geo.latitude,
                longitude = geo.longitude,
                postcode = resolvedLocation.postcode,
                sortAndFiltersArgs = SortAndFiltersArgs(filters = filters),
            )
            resolvedLocation.isSearchLocation && resolvedLocation.postcode.isNotEmpty() -> SerpArgs.Slug(
                locationSlug = resolvedLocation.postcode,
                sortAndFiltersArgs = SortAndFiltersArgs(filters = filters),
            )
            else -> null
        }
        // A null args value means neither search branch matched.
        when (args) {
            null -> navigator.navigate(context, HomeDestination())
            else -> navigator.navigate(context, SerpDestination(args))
        }
    }

    fun openHelpPage(context: Context, url: String) {
        navigator.navigate(context, WebViewDestination(url))
    }

    /**
     * Parses the due date to epoch millis, then formats it in the order's own time zone rather
     * than the device's.
     */
    private fun formatDueDateText(statusInfo: OrderStatusInfo): String {
        return dateResolver.formatTime(
            dateResolver.parseToEpochMillis(statusInfo.currentDueDate),
            statusInfo.timeZone
        )
    }

    fun openUrlInBrowser(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Without it,
            // startActivity throws when given such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Any exception, such as no installed app handling the URL, is logged as handled and
            // the method simply returns.
            context.startActivity(intent)
        } catch (e: Exception) { crashLogger.logHandledException(e) }
    }
}
