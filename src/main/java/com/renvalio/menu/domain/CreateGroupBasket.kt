/*
 * Holds the inputs for creating a group basket: restaurant, menu group, fulfilment method,
 * location, pharmacy flag and an optional timing.
 */
package com.renvalio.menu.domain

import app.basket.display.LocationInfo
import app.domain.FulfilmentMethod
import basket.core.BasketTiming

data class CreateGroupBasket(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: FulfilmentMethod,
    val locationInfo: LocationInfo,
    val isCertifiedPharmacy: Boolean,
    val selectedFulfilment: BasketTiming?
)
