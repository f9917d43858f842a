package com.renvalio.reviews.ui

import android.app.Activity
import app.nav.core.Navigator
import menu.destination.MenuFromDeepLinkDestination

/** Back from reviews opened by a link: the restaurant's menu opens in its place. */
class RestaurantBackNavigation(
    private val navigator: Navigator,
    private val restaurantSeoName: String,
) {
    fun navigate(activity: Activity) {
        navigator.navigate(activity, MenuFromDeepLinkDestination(restaurantSeoName = restaurantSeoName))
        activity.finish()
    }
}
