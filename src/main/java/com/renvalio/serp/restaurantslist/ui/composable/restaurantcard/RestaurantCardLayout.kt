/*
 * Names the two ways a restaurant card can be arranged: list or carousel.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

enum class RestaurantCardLayout {
    LIST,
    CAROUSEL
}
