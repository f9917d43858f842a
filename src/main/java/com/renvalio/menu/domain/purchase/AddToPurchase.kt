/*
 * Carries the partner, fulfilment method, location and basket changes that AddToPurchaseUseCase
 * passes to its request mapper.
 */
package com.renvalio.menu.domain.purchase

import app.domain.BasketItem
import app.domain.FulfilmentMethod

data class AddToPurchase(
    val partnerId: String,
    val serviceType: FulfilmentMethod,
    val postcode: String,
    val latitude: Double?,
    val longitude: Double?,
    val basketChanges: List<BasketItem>,
    val isCertifiedPharmacy: Boolean
)
