package com.renvalio.menu.model.mapper

import app.domain.DomainItem
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.MenuCynoDorFeature

/**
 * Mapper for indexing items by variation ID for quantity restriction lookups.
 */
internal class QuantityRestrictionMapper constructor(
    private val menuEnableCynoDorFeature: MenuCynoDorFeature,
    private val brandedMenuExperienceFeature: BrandedExperienceFeature
) {
    /**
     * Indexes all items by their variation IDs for quantity restriction lookups.
     */
    fun indexItemsByVariationId(
        items: List<DomainItem>
    ): Map<String, DomainItem> {
        // The index is built only when either feature is enabled. An empty map makes every lookup
        // miss.
        if (!menuEnableCynoDorFeature.isFeatureEnabled() && !brandedMenuExperienceFeature.isFeatureEnabled()) {
            return emptyMap()
        }
        // Each variation id maps to its parent item. If variation ids repeat, toMap keeps the last
        // item seen.
        return items
            .flatMap { item -> item.variations.map { variation -> variation.id to item } }
            .toMap()
    }
}
