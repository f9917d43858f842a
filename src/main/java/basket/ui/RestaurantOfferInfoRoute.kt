/*
 * Carries restaurant offer information as a Route; instances with equal information compare equal.
 */
package basket.ui

import app.basket4.RestaurantOfferInfo

data class RestaurantOfferInfoRoute(val information: RestaurantOfferInfo) : Route(routeAddress = "RESTAURANT_OFFER_INFO_ROUTE")
