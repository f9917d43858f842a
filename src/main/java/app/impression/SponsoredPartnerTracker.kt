/*
 * Looks up the sponsored campaign for a given restaurant. When one exists, it passes that campaign
 * to the logSponsoredPartner callback, together with flags saying whether a carousel or text
 * search was involved and a map covering every sponsored campaign.
 */
package app.impression

import app.placement.CampaignId
import app.placement.CarouselId
import app.placement.FromCarousel
import app.placement.FromTextSearch
import app.placement.PartnerId2
import app.placement.Sponsored
import app.placement.VerticalId
import app.sponsored.getCarouselItemForPartner
import app.sponsored.getTextSearchItemForPartner
import fp.fold
import fp.some
import functional.types.Option2

object SponsoredPartnerTracker {
    /**
     * Gathers the sponsored partner entries of every vertical and of each of its carousels, then
     * maps each entry's value, as CampaignId, to its key, as PartnerId2. If two entries share a
     * campaign, associate keeps the later one.
     */
    private fun mapSponsoredVerticals(sponsoredVerticals: Sponsored): Map<CampaignId, PartnerId2> {
        return sponsoredVerticals.verticals.flatMap { vertical ->
            vertical.sponsoredPartners.entries + vertical.carousels.flatMap { carousel ->
                carousel.sponsoredPartners.entries
            }
        }.associate {
            CampaignId(it.value.value) to PartnerId2(
                it.key.value
            )
        }
    }

    suspend fun trackSponsoredPartner(
        selectedVerticalId: VerticalId,
        restaurantId: PartnerId2,
        sponsored: Sponsored,
        carouselId: Option2<CarouselId>,
        logSponsoredPartner: suspend (PartnerId2, CampaignId, FromCarousel, FromTextSearch, Map<CampaignId, PartnerId2>) -> Unit
    ) {
        // A non-empty text search list sends the lookup to text search even when a carouselId is
        // given.
        val isTextSearchItem = sponsored.textSearchRestaurants.isNotEmpty()
        val campaign = if (isTextSearchItem) {
            getTextSearchItemForPartner(textSearchRestaurants = sponsored.textSearchRestaurants, partnerId = restaurantId)
        } else {
            getCarouselItemForPartner(sponsored = some(sponsored), selectedVerticalId = selectedVerticalId, partnerId = restaurantId, carouselId = carouselId)
        }

        // When no campaign is found, nothing is logged. FromCarousel is true whenever carouselId
        // is Some, regardless of which lookup found the campaign.
        if (campaign != null) {
            logSponsoredPartner(
                restaurantId,
                campaign,
                FromCarousel(carouselId.fold(false) { true }),
                FromTextSearch(isTextSearchItem),
                mapSponsoredVerticals(sponsored)
            )
        }
    }
}
