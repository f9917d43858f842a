package app.support.chat

import android.content.Context
import app.basket5.Order
import app.basket5.TopUpPartner
import app.chat.ChatDestination
import app.nav.core.Navigator
import app.order.ui.DineInChecker
import menu.destination.MenuFromDineInDestination
import menu.destination.MenuFromOrderDestination
import order.model.ResolvedLocation

class OrderChatNavigator(private val navigator: Navigator) {

    fun openDefaultChat(context: Context) {
        navigator.navigate(context, ChatDestination())
    }

    /**
     * Only dine-in orders with a non-empty SEO name take the dine-in route. Dine-in orders without
     * one fall through to the regular order destination.
     */
    fun openOrderChat(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        val restaurantInfo = order.restaurantInfo
        if (DineInChecker.isDineIn(order) && !restaurantInfo.seoName.isNullOrEmpty()) {
            // Dine-in orders go straight to the restaurant by its SEO name.
            navigator.navigate(
                context,
                MenuFromDineInDestination(
                    userInput = "",
                    restaurantSeoName = restaurantInfo.seoName,
                ),
            )
            // Without this return, the order destination would also be opened after the dine-in
            // one.
            return
        }

        navigator.navigate(
            context,
            MenuFromOrderDestination(
                restaurantSeoName = restaurantInfo.seoName,
                restaurantName = restaurantInfo.name,
                restaurantImageUrl = restaurantInfo.images?.thumbnail?.uri ?: "",
                userPostCode = resolvedLocation.postcode,
                isSearchLocation = resolvedLocation.isSearchLocation,
                lat = resolvedLocation.geoPosition?.latitude,
                lon = resolvedLocation.geoPosition?.longitude,
            ),
        )
    }

    /**
     * Same destination as the regular order path, but the partner's fields are used and
     * isPartnerOrder is set to true.
     */
    fun openPartnerChat(context: Context, partner: TopUpPartner, resolvedLocation: ResolvedLocation) {
        navigator.navigate(
            context,
            MenuFromOrderDestination(
                restaurantSeoName = partner.partnerSeoName,
                restaurantName = partner.partnerName,
                restaurantImageUrl = partner.partnerLogoUrl,
                userPostCode = resolvedLocation.postcode,
                isSearchLocation = resolvedLocation.isSearchLocation,
                lat = resolvedLocation.geoPosition?.latitude,
                lon = resolvedLocation.geoPosition?.longitude,
                isPartnerOrder = true,
            ),
        )
    }
}
