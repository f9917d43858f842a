package com.renvalio.menu.model.mapper

import app.basket.display.DisplayDeliveryFeeBand
import app.basket.display.DisplayDeliveryFees
import app.menu.DeliveryFees

/**
 * Maps delivery fees information from domain delivery fees to presentation models.
 */
internal fun mapDeliveryFees(deliveryFees: DeliveryFees?): DisplayDeliveryFees? =
    deliveryFees?.let {
        // Amounts arrive in minor units and are divided by 100. For example, a fee of 1250 becomes
        // 12.5.
        DisplayDeliveryFees(
            minimumOrderValue = deliveryFees.minimumOrderValue / 100.0,
            fees =
                // ordinary prices if no 'delivery benefit' exists
                if (deliveryFees.bandsWithDeliveryBenefit.isNullOrEmpty()) {
                    // When benefit bands are null or empty, bands must be non-null, or
                    // requireNotNull throws IllegalArgumentException.
                    requireNotNull(deliveryFees.bands)
                } else {
                    // Returns delivery prices displayed when qualifies for a 'delivery benefit'
                    requireNotNull(deliveryFees.bandsWithDeliveryBenefit)
                }.map { it.fee / 100.0 },
            bands =
                // ordinary bands if no 'delivery benefit' exists
                if (deliveryFees.bandsWithDeliveryBenefit.isNullOrEmpty()) {
                    // Prices and bands are built from the same list, so they keep the same length
                    // and order. isDeliveryBenefit is true exactly when the benefit bands are
                    // used.
                    requireNotNull(deliveryFees.bands)
                } else {
                    // return bands displayed when qualifies for a 'delivery benefit'
                    requireNotNull(deliveryFees.bandsWithDeliveryBenefit)
                }.map {
                    DisplayDeliveryFeeBand(
                        fee = it.fee / 100.0,
                        minimumAmount = it.minimumAmount / 100.0,
                    )
                },
            isDeliveryBenefit = !deliveryFees.bandsWithDeliveryBenefit.isNullOrEmpty(),
            isMovHigherThanBenefitMov = deliveryFees.isMovHigherThanBenefitMov,
        )
    }
