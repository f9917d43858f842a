/*
 * Builds the domain Sponsored section from per-layout sponsored vertical data and the text-search
 * results. Each layout entry becomes a SponsoredVertical whose list campaigns, carousels and
 * auction-id maps are converted by the private extension helpers at the end of the file. The
 * nullable helpers turn a missing map into an empty map or list. Text-search restaurants take
 * their promotion flag and campaign from whichever sponsored data they carry.
 */
package app.banner.mapping

import app.placement.AuctionId
import app.placement.CampaignId
import app.placement.CarouselId
import app.placement.PartnerId2 as PartnerId
import app.placement.Sponsored
import app.placement.SponsoredCarousel
import app.placement.SponsoredVertical
import app.placement.TextSearchRestaurant
import app.placement.VerticalId
import com.privomex.serp.api.api.model.restaurantsearch.ApiAuctionId
import com.privomex.serp.api.api.model.restaurantsearch.ApiCarouselAuctionIds
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayoutId
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantCampaignId
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantId
import com.privomex.serp.api.api.model.restaurantsearch.ApiSponsoredCarousel
import com.privomex.serp.api.api.model.restaurantsearch.ApiSponsoredVertical
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchRestaurant

fun toSponsoredSection(
    apiSponsoredVertical: Map<ApiLayoutId, ApiSponsoredVertical>,
    apiTextSearchRestaurants: List<ApiTextSearchRestaurant>,
): Sponsored {
    // The lists map must be present, while carousels and both auction-id maps may be null and then
    // give empty results.
    val verticals =
        apiSponsoredVertical.map { verticals ->
            SponsoredVertical(
                id = VerticalId(verticals.key.value),
                sponsoredPartners = verticals.value.lists.toCampaignIds(),
                carousels = verticals.value.carousels.toCarousels(),
                listAuctionIds = verticals.value.listAuctionIds.toAuctionIds(),
                carouselAuctionIds = verticals.value.carouselAuctionIds.toCarouselAuctionIds(),
            )
        }

    val textSearchRestaurants =
        apiTextSearchRestaurants.map {
            // The campaign comes from the nested sponsored block when it has one, otherwise from
            // the top-level sponsoredCampaignId. A restaurant is promoted exactly when one of the
            // two is non-null, so isPromoted and sponsoredCampaignId always agree.
            TextSearchRestaurant(
                restaurantId = PartnerId(it.restaurantId.value),
                isPromoted = (it.sponsored?.campaignId ?: it.sponsoredCampaignId) != null,
                sponsoredCampaignId = (it.sponsored?.campaignId ?: it.sponsoredCampaignId)?.let { sponsoredCampaignId ->
                    CampaignId(
                        sponsoredCampaignId.campaignId,
                    )
                },
                auctionId = it.sponsored?.let { sponsored -> AuctionId(sponsored.auctionId.value) },
            )
        }

    return Sponsored(verticals, textSearchRestaurants)
}

/**
 * Rewraps restaurant-to-auction ids; if two converted keys collide, the last entry wins.
 */
private fun Map<ApiRestaurantId, ApiAuctionId>?.toAuctionIds(): Map<PartnerId, AuctionId> =
    this?.map {
        PartnerId(it.key.value) to AuctionId(it.value.value)
    }?.toMap() ?: emptyMap()

/**
 * Each carousel layout id maps to its own partner-to-auction map, built by toAuctionIds from the
 * inner value.
 */
private fun Map<ApiLayoutId, ApiCarouselAuctionIds>?.toCarouselAuctionIds(): Map<CarouselId, Map<PartnerId, AuctionId>> =
    this?.map {
        CarouselId(it.key.value) to it.value.value.toAuctionIds()
    }?.toMap() ?: emptyMap()

/**
 * Gives one SponsoredCarousel per layout entry, in the map's iteration order.
 */
private fun Map<ApiLayoutId, ApiSponsoredCarousel>?.toCarousels() =
    this?.map {
        SponsoredCarousel(
            carouselId = CarouselId(it.key.value),
            sponsoredPartners = it.value.value.toCampaignIds(),
        )
    } ?: emptyList()

private fun Map<ApiRestaurantId, ApiRestaurantCampaignId>.toCampaignIds(): Map<PartnerId, CampaignId> =
    map { (k, v) -> PartnerId(k.value) to CampaignId(v.campaignId) }.toMap()
