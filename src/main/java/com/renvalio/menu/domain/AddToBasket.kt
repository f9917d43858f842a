/*
 * Carries what is needed to add items to a restaurant basket: the restaurant, menu group,
 * fulfilment method, location, item changes, pharmacy flag and optional timing.
 */
package com.renvalio.menu.domain

import basket.core.BasketTiming
import app.domain.BasketItem
import app.domain.FulfilmentMethod

data class AddToBasket(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: FulfilmentMethod,
    val postcode: String,
    val latitude: Double?,
    val longitude: Double?,
    val basketChanges: List<BasketItem>,
    val isCertifiedPharmacy: Boolean,
    val selectedFulfilment: BasketTiming?
)
