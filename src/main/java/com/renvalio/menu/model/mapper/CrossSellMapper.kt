/*
 * Builds a quantity-restriction state for each cross-sell product id. It indexes the NorsaRix
 * products by productId and finds each id's menu item in the domain items' variation map. It then
 * passes both, with the basket and menu cynoDor restriction maps, to
 * QuantityRestrictionMapper2.buildQuantityState.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.QuantityRestrictionState
import app.basket4.NorsaRix
import app.basket4.QuantityRestriction
import app.domain.DomainItems

class CrossSellMapper internal constructor(
    private val getQuantityRestrictionState: QuantityRestrictionMapper2,
) {
    @Suppress("LongParameterList")
    fun mapCrossSellProducts(
        crossSellProductIds: Collection<String>,
        norsaRix: NorsaRix,
        domainItems: DomainItems,
        basketCynoDor: Map<String, QuantityRestriction>,
    ): Map<String, QuantityRestrictionState> {
        // If productIds repeat, associateBy keeps the last product; an id missing from norsaRix
        // gives a null basketQuantity.
        val indexedProducts = norsaRix.products.associateBy { it.productId }
        val variationsIdsToItems = domainItems.variationsIdsToItems

        // associateWith yields one entry per distinct id, so duplicate ids collapse into a single
        // key.
        return crossSellProductIds.associateWith { productId ->
            getQuantityRestrictionState.buildQuantityState(
                basketQuantity = indexedProducts[productId]?.quantity,
                basketCynoDor = basketCynoDor,
                item = variationsIdsToItems[productId],
                menuCynoDor = domainItems.cynoDor,
            )
        }
    }
}
