/*
 * Delivery screen event that bundles the restaurant SEO name, menu group id, fulfilment method and
 * location info used to open group order creation.
 */
package app.basket.events

import app.basket.display.LocationInfo
import app.domain.FulfilmentMethod

data class GoToCreateGroupOrderScreenEvent(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: FulfilmentMethod,
    val locationInfo: LocationInfo,
) : DeliveryScreenEvent()
