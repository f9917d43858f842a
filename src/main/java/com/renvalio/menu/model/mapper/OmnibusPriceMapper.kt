/*
 * Looks up an item's omnibus price for a fulfilment method from discounted-product pricing, and
 * returns null when no priced entry matches.
 */
package com.renvalio.menu.model.mapper

import app.domain.DomainItem
import app.domain.FulfilmentMethod
import app.domain.OmnibusPricing

fun getOmnibusPrice(
    item: DomainItem,
    serviceType: FulfilmentMethod?,
    omnibusPricing: OmnibusPricing?
): Double? {
    val discountedVariationsMap = omnibusPricing?.discountedProducts?.associateBy { it.productId }
        ?: return null

    // The item's own id wins; otherwise the discounted variation with the lowest basePrice is
    // used, so variations at 5 and 3 pick the one at 3.
    val productVariationId = when {
        discountedVariationsMap.containsKey(item.id) -> item.id
        else -> {
            item.variations
                .filter { discountedVariationsMap.containsKey(it.id) }
                .minByOrNull { it.basePrice }
                ?.id
                ?: return null
        }
    }

    val productLowestPrice = discountedVariationsMap[productVariationId] ?: return null
    // Collection falls back to the delivery price when it has none; any other method, null
    // included, reads only the delivery price.
    return when (serviceType) {
        FulfilmentMethod.COLLECTION -> productLowestPrice.collectionPrice?.value
            ?: productLowestPrice.deliveryPrice?.value
        else -> productLowestPrice.deliveryPrice?.value
    }
}

fun getOmnibusPriceForServiceType(
    item: DomainItem,
    serviceType: String,
    omnibusPricing: OmnibusPricing?
): Double? {
    if (omnibusPricing == null) {
        return null
    }
    return getOmnibusPrice(
        item,
        (if (serviceType.equals(FulfilmentMethod.COLLECTION.rawValue,ignoreCase = true)) {
            FulfilmentMethod.COLLECTION
        } else  {
            FulfilmentMethod.DELIVERY
        }),
        omnibusPricing
    )
}
