package com.renvalio.reviews.ui

import android.app.Activity
import app.nav.core.Navigator

/** Back from the reviews link before the reviews show: the restaurant's menu, as from the reviews screen. */
class ReviewsBackNavigation(
    private val navigator: Navigator,
    private val restaurantSeoName: String,
) {
    fun execute(activity: Activity) {
        RestaurantBackNavigation(navigator, restaurantSeoName).navigate(activity)
    }
}
