package app.basket.ui

import app.basket4.RestaurantOfferInfo

/**
 * One kind of BasketSubItem: a restaurant offer row's info icon, carrying the offer's details.
 */
data class RestaurantOfferSubItem(val restaurantOfferInfo: RestaurantOfferInfo) : BasketSubItem()
