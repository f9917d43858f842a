/*
 * Builds the branded campaign shown with a menu. An empty BrandedCampaign comes back when there is
 * no auction id, when the branded-experience feature check fails, or when fetching the
 * restaurant's branded experience returns an error. Otherwise the fetched title, hero image and
 * variation ids are joined with the menu items that match the experience's product ids. Each of
 * those items becomes a BrandedCampaignProduct with a formatted minimum price.
 */
package com.renvalio.menu.domain

import androidx.compose.runtime.internal.StabilityInferred
import branding.BrandedExperienceRepository
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import currency.CurrencyFormatter
import app.domain.BrandedCampaign
import app.domain.BrandedCampaignProduct
import app.domain.DomainItems
import app.domain.DomainMenu
import result.Result as Result2

@StabilityInferred(parameters = 0)
class BrandedItemsUseCase(
    private val brandedMenuExperienceFeature: BrandedExperienceFeature,
    private val brandedExperienceRepository: BrandedExperienceRepository,
    private val moneyFormatter: CurrencyFormatter
) {

    suspend operator fun invoke(
        domainMenuAndItems: Pair<DomainMenu, DomainItems>,
        auctionId: String?,
        auctionCampaignId: String?
    ): BrandedCampaign {

        if (auctionId == null) {
            return BrandedCampaign()
        }

        if (!brandedMenuExperienceFeature.isFeatureEnabledSafe()) {
            return BrandedCampaign()
        }
        val (domainMenu, domainItems) = domainMenuAndItems

        // A fetch error is not passed on to the caller; it yields the same empty campaign as the
        // earlier guards.
        val brandedExperience = when (val result = brandedExperienceRepository.fetchBrandedExperience(
            domainMenu.restaurantId, auctionCampaignId)) {
            is Result2.Error -> return BrandedCampaign()
            is Result2.Success -> result.value
        }


        // Each product id maps to the first variation key that starts with it and whose item has a
        // non-zero minPrice; for example, id 12 matches key 12-large when that item is priced. Ids
        // with no such entry are dropped, and toMap keeps the last pair for a repeated id.
        val brandedItemIds = brandedExperience.productIds.mapNotNull { id ->
            domainItems.variationsIdsToItems.entries.firstOrNull {
                it.key.startsWith(id) && it.value.minPrice != 0.0
            }?.let { id to it.value }
        }.toMap()

        return BrandedCampaign(
            brandedExperience.title,
            brandedExperience.heroImageUri,
            auctionId,
            brandedExperience.variationIds,
            brandedItemIds.map { (id, item) ->
                BrandedCampaignProduct(
                    item.id,
                    id,
                    item.name,
                    item.description,
                    moneyFormatter.format(item.minPrice),
                    item.images.firstOrNull { it.source == "Cloudinaryv2" }?.path,
                    item.isComplex
                )
            }
        )
    }
}
