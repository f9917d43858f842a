/*
 * Turns chat entry points into navigation calls on the shared Navigator. The default entry goes to
 * sign-in, and the other two open a menu destination built from an order or a top-up partner,
 * combined with the resolved location. Dine-in orders that have a non-empty SEO name use the
 * dine-in menu destination. Every other case uses the order menu destination, which also carries
 * postcode, search flag and coordinates.
 */
package app.support.chat

import android.content.Context
import app.basket5.Order
import app.basket5.TopUpPartner
import app.nav.destination.SignInDestination
import app.nav.core.Navigator
import app.order.ui.isDineIn
import menu.destination.MenuFromDineInDestination
import menu.destination.MenuFromOrderDestination
import order.model.ResolvedLocation

class OrderChatNavigator(private val navigator: Navigator) {

    /**
     * No order or location is involved here, and the only effect is navigating to the sign-in
     * destination.
     */
    fun openDefaultChat(context: Context) {
        navigator.navigate(context, SignInDestination())
    }

    fun openOrderChat(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        val restaurantInfo = order.restaurantInfo
        // Both conditions must hold. A dine-in order with a null or empty seoName falls through to
        // the order-menu path below, which passes that seoName as it is.
        if (isDineIn(order) && !restaurantInfo.seoName.isNullOrEmpty()) {
            // Dine-in orders go straight to the restaurant by its SEO name.
            navigator.navigate(
                context,
                MenuFromDineInDestination(
                    restaurantSeoName = restaurantInfo.seoName,
                    utmCampaign = "",
                ),
            )
            // Returning here prevents the second navigate call, so exactly one destination is
            // opened per call.
            return
        }

        // A missing thumbnail yields an empty logoUrl. A missing geoPosition leaves latitude and
        // longitude null rather than zero.
        navigator.navigate(
            context,
            MenuFromOrderDestination(
                restaurantSeoName = restaurantInfo.seoName,
                restaurantName = restaurantInfo.name,
                logoUrl = restaurantInfo.images?.thumbnail?.uri ?: "",
                areaId = resolvedLocation.postcode,
                isSearchLocation = resolvedLocation.isSearchLocation,
                latitude = resolvedLocation.geoPosition?.latitude,
                longitude = resolvedLocation.geoPosition?.longitude,
            ),
        )
    }

    /**
     * Same destination as the regular order path, but the partner's fields are used.
     */
    fun openPartnerChat(context: Context, partner: TopUpPartner, resolvedLocation: ResolvedLocation) {
        // Unlike openOrderChat, there is no dine-in check here, and partnerLogoUrl is passed
        // without an empty-string fallback.
        navigator.navigate(
            context,
            MenuFromOrderDestination(
                restaurantSeoName = partner.partnerSeoName,
                restaurantName = partner.partnerName,
                logoUrl = partner.partnerLogoUrl,
                areaId = resolvedLocation.postcode,
                isSearchLocation = resolvedLocation.isSearchLocation,
                latitude = resolvedLocation.geoPosition?.latitude,
                longitude = resolvedLocation.geoPosition?.longitude,
            ),
        )
    }
}
