/*
 * Decides whether branded campaign items should be shown, based on a feature check, the entry
 * point, the auction id and the basket contents.
 */
package com.renvalio.menu.domain

import app.basket4.Product as Product2
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import app.domain.BrandedCampaignProduct

class ShouldShowBrandedItemsUseCase(private val brandedMenuExperienceFeature: BrandedExperienceFeature) {
    suspend operator fun invoke(
        fromMidRollPartnerBanner: Boolean,
        displayItems: List<BrandedCampaignProduct>,
        basketItems: List<Product2>,
        auctionId: String?,
    ): Boolean {
        val isFeatureEnabled = brandedMenuExperienceFeature.isFeatureEnabledSafe()
        // All of these must hold to show items: the feature is on, the entry is not from a
        // mid-roll partner banner, an auction id exists and there are items to display.
        if (!isFeatureEnabled || fromMidRollPartnerBanner || auctionId == null || displayItems.isEmpty()) {
            return false
        }

        if (basketItems.isEmpty()) {
            return true
        }

        // If any basket product's productId equals a display item's variationId, the items are
        // hidden; otherwise they are shown.
        basketItems.forEach { item ->
            if (displayItems.any { it.variationId == item.productId }) {
                return false
            }
        }

        return true
    }
}
