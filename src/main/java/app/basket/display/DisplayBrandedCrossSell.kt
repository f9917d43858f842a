/*
 * Carries a cross-sell section's optional title, items, per-key quantity restriction states and
 * two display flags.
 */
package app.basket.display

import app.domain.DomainCrossSellItem

data class DisplayBrandedCrossSell(
    val title: String?,
    val crossSellItems: List<DomainCrossSellItem>,
    val quantityRestrictionStatesLookup: Map<String, QuantityRestrictionState>,
    val isCrossSellPresent: Boolean,
    val isNewDesignEnabled: Boolean,
)
