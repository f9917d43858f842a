/*
 * Looks up sponsored auction ids and campaign ids per partner, either from an optional Sponsored
 * payload or from text-search restaurant results. For the payload, each lookup takes the first
 * vertical whose id matches the selected one and, when a carousel id is given, narrows to that
 * carousel. Public functions fold the Option and fall back to an empty map or null, then hand the
 * unwrapped payload to private helpers. It also merges carousel membership per partner into
 * SponsoredPartnerLayouts and builds per-partner promotion states chosen by a SearchSortMode. All
 * functions are stateless and can be called in any order.
 */
package app.sponsored

import app.placement.AuctionId
import app.placement.CampaignId
import app.placement.CarouselId
import app.placement.PartnerId2 as PartnerId
import app.placement.Sponsored
import app.placement.SponsoredCarousel
import app.placement.SponsoredVertical
import app.placement.TextSearchRestaurant
import app.placement.VerticalId
import functional.types.Option2 as Option
import fp.fold
import partner.PartnerSponsoredState
import partner.SearchSortMode
import partner.SponsoredPartnerLayouts

// From Sponsored get the selected vertical and return its ads by partner.

fun getAdsByPartner(
        sponsored: Option<Sponsored>,
        selectedVerticalId: VerticalId,
): Map<PartnerId, AuctionId> {
    // Gives an empty map when the payload is absent or no vertical matches. If vertical ids
    // repeat, only the first match counts.
    return sponsored.fold(emptyMap(), { getVerticalAds(selectedVerticalId, it) })
}

private fun getVerticalAds(
        verticalId: VerticalId,
        sponsoredData: Sponsored
): Map<PartnerId, AuctionId> {
    return sponsoredData.verticals.firstOrNull { it.id == verticalId }?.listAuctionIds.orEmpty()
}

fun getCarouselAdForPartner(sponsored: Option<Sponsored>, selectedVerticalId: VerticalId,
                            partnerId: PartnerId, carouselId: Option<CarouselId>
): AuctionId? {
        // Gives null when the payload is absent, when no vertical matches, or when the partner has
        // no auction id at the chosen level.
        return sponsored.fold(null,
        {
                getSponsoredAd(carouselId, partnerId, selectedVerticalId, it)
        })
}

private fun getSponsoredAd(
        carouselId: Option<CarouselId>,
        partnerId: PartnerId,
        verticalId: VerticalId,
        sponsoredData: Sponsored
): AuctionId? {
        val carouselData = sponsoredData
                .verticals
                .firstOrNull { it.id == verticalId }
        val winnerAuctionId: AuctionId? = carouselData?.listAuctionIds?.get(partnerId)
        // With no carousel id, the result is the vertical-level winner. With a carousel id, only
        // the carousel's entry is used and the vertical winner is never used as a fallback. For
        // example, if the vertical maps P1 to A1 but carousel C has no P1, asking with Some(C)
        // gives null.
        return carouselId.fold(winnerAuctionId, {
                getCarouselAd(carouselData, partnerId, it)
        })
}

private fun getCarouselAd(
        carouselData: SponsoredVertical?,
        partnerId: PartnerId,
        carouselId: CarouselId
): AuctionId? {
        // carouselAuctionIds is a nested map from carousel to partner to auction id, so a missing
        // key at either level yields null.
        return carouselData?.carouselAuctionIds?.get(carouselId)?.get(partnerId)
}

fun getCarouselItemForPartner(sponsored: Option<Sponsored>, selectedVerticalId: VerticalId,
                              partnerId: PartnerId, carouselId: Option<CarouselId>
): CampaignId? {
        return sponsored.fold(null,
        {
                getSponsoredItem(carouselId, partnerId, selectedVerticalId, it)
        })
}

private fun getSponsoredItem(
        carouselId: Option<CarouselId>,
        partnerId: PartnerId,
        verticalId: VerticalId,
        sponsoredData: Sponsored
): CampaignId? {
        val verticalData = sponsoredData
                .verticals
                .firstOrNull { it.id == verticalId }
        val sponsoredCampaignId: CampaignId? = verticalData?.sponsoredPartners?.get(partnerId)
        // Uses the same rule as getSponsoredAd for campaign ids: a given carousel id replaces the
        // vertical-level campaign entirely.
        return carouselId.fold(sponsoredCampaignId, {
                getCarouselItem(verticalData, partnerId, it)
        })
}

private fun getCarouselItem(
        verticalData: SponsoredVertical?,
        partnerId: PartnerId,
        carouselId: CarouselId
): CampaignId? {
        // Carousels are held as a list and matched by carouselId. The first match wins and its
        // sponsoredPartners supplies the campaign.
        return verticalData?.carousels
                ?.firstOrNull { it.carouselId == carouselId }
                ?.sponsoredPartners?.get(partnerId)
}

fun getVerticalItems(
        sponsored: Option<Sponsored>,
        selectedVerticalId: VerticalId
): Map<PartnerId, CampaignId> {
        return sponsored.fold(emptyMap(), { getVerticalItemsFor(selectedVerticalId, it) })
}

private fun getVerticalItemsFor(
        verticalId: VerticalId,
        sponsoredData: Sponsored
): Map<PartnerId, CampaignId> {
        return sponsoredData.verticals.firstOrNull { it.id == verticalId }?.sponsoredPartners.orEmpty()
}

fun getItems(textSearchActivated: Boolean, textSearchRestaurants: List<TextSearchRestaurant>,
             sponsored: Option<Sponsored>, selectedVerticalId: VerticalId
): Map<PartnerId, CampaignId> {
        // When text search is active, the restaurant list is the only source, and the sponsored
        // payload and vertical are ignored.
        if (textSearchActivated) {
                return textSearchItems(textSearchRestaurants)
        }
        return getVerticalItems(sponsored, selectedVerticalId)
}

fun getAds(
        textSearchActivated: Boolean, textSearchRestaurants: List<TextSearchRestaurant>,
        sponsored: Option<Sponsored>, selectedVerticalId: VerticalId
): Map<PartnerId, AuctionId> {
        if (textSearchActivated) {
                return textSearchAds(textSearchRestaurants)
        }
        return getAdsByPartner(sponsored, selectedVerticalId)
}

fun textSearchAds(textSearchRestaurants: List<TextSearchRestaurant>): Map<PartnerId, AuctionId> {
        // Restaurants without an auction id are dropped, which makes the !! non-null. If a
        // restaurantId repeats, associate keeps the last entry: [(P1,A1),(P1,A2)] gives P1 to A2.
        return textSearchRestaurants
                .filter { it.auctionId != null }
                .associate { it.restaurantId to it.auctionId!! }
}

fun textSearchItems(textSearchRestaurants: List<TextSearchRestaurant>): Map<PartnerId, CampaignId> {
        return textSearchRestaurants
                .filter { it.sponsoredCampaignId != null }
                .associate { it.restaurantId to it.sponsoredCampaignId!! }
}

fun getTextSearchAdForPartner(textSearchRestaurants: List<TextSearchRestaurant>,
                              partnerId: PartnerId): AuctionId? {
        // Takes the first restaurant with this id, whereas textSearchAds keeps the last one when
        // ids repeat.
        return textSearchRestaurants.firstOrNull { it.restaurantId == partnerId }?.auctionId
}

fun getTextSearchItemForPartner(textSearchRestaurants: List<TextSearchRestaurant>,
                                partnerId: PartnerId): CampaignId? {
        return textSearchRestaurants.firstOrNull { it.restaurantId == partnerId }?.sponsoredCampaignId
}

fun getCarouselAds(
        sponsored: Option<Sponsored>, selectedVerticalId: VerticalId,
        carouselId: CarouselId
): Map<PartnerId, AuctionId> {
        return sponsored.fold(emptyMap(), { getCarouselAdsFor(carouselId, selectedVerticalId, it) })
}

private fun getCarouselAdsFor(
        carouselId: CarouselId,
        verticalId: VerticalId,
        sponsoredData: Sponsored
): Map<PartnerId, AuctionId> {
        val carouselsAds = sponsoredData
                .verticals
                .firstOrNull { it.id == verticalId }
                ?.carouselAuctionIds
        // An unknown carousel id or a missing vertical yields an empty map, not null.
        return carouselsAds?.get(carouselId).orEmpty()
}

fun getCarouselItemsMap(
        sponsored: Option<Sponsored>, selectedVerticalId: VerticalId,
        carouselId: CarouselId
): Map<PartnerId, CampaignId> {
        return sponsored.fold(emptyMap(), { findCarouselItemsBy(selectedVerticalId, carouselId, it) })
}

private fun findCarouselItemsBy(
        verticalId: VerticalId,
        carouselId: CarouselId,
        sponsoredData: Sponsored
): Map<PartnerId, CampaignId> {

        return sponsoredData.verticals
                .firstOrNull { it.id == verticalId }
                ?.carousels?.firstOrNull { it.carouselId == carouselId }?.sponsoredPartners.orEmpty()
}

fun mergeCarouselItems(sponsored: Option<Sponsored>,
                       selectedVerticalId: VerticalId
): SponsoredPartnerLayouts {
        val carousels = sponsored.fold(emptyList(),
                { getVerticalCarousels(selectedVerticalId, it) })
        // Folds over the carousels in vertical order, so each partner's list follows carousel
        // order. For example, C1{P1,P2} and C2{P2} give P1 to [C1] and P2 to [C1,C2].
        val mergedMap = carousels.fold(emptyMap<PartnerId, List<CarouselId>>()) { acc, carouselData ->
                mergeSponsoredCarousels(acc, carouselData)
        }
        return SponsoredPartnerLayouts(mergedMap)
}

private fun mergeSponsoredCarousels(initial: Map<PartnerId, List<CarouselId>>,
                                    carouselData: SponsoredCarousel
): Map<PartnerId, List<CarouselId>> {
        // Each partner in this carousel gets a one-element list holding the carousel id, ready to
        // append to its earlier lists.
        val partnersByCarousel = carouselData.sponsoredPartners.keys.associateWith { listOf(carouselData.carouselId) }
        val allPartners = (initial.keys + carouselData.sponsoredPartners.keys)

        // Iterates over the union of old and new partners. Partners absent from this carousel keep
        // their list unchanged; partners new to it start with a single id.
        return allPartners.associateWith {
                initial[it].orEmpty() + partnersByCarousel[it].orEmpty()
        }
}

private fun getVerticalCarousels(
        verticalId: VerticalId,
        sponsoredData: Sponsored
): List<SponsoredCarousel> {
        val carousels = sponsoredData
                .verticals
                .firstOrNull { it.id == verticalId }
                ?.carousels
        return carousels.orEmpty()
}

fun partnerItemsFor(partners: List<PartnerId>,
                    sponsored: Sponsored,
                    verticalId: VerticalId,
                    filtersState: SearchSortMode): List<PartnerSponsoredState> {
        // Picks how promotion state is derived from the sort mode. Text-search modes read the
        // payload's textSearchRestaurants, and the remaining modes (else) use vertical
        // sponsorship.
        return when (filtersState) {
                SearchSortMode.TEXT_SEARCH_SORTED_BY_NEAREST -> nearestPartnersWithDishes(partners, sponsored.textSearchRestaurants)
                SearchSortMode.TEXT_SEARCH_SORTED_BY_BEST_MATCH -> textSearchPartnerItems(partners, sponsored.textSearchRestaurants)
                SearchSortMode.TEXT_SEARCH -> partnersWithDishPrices(partners, sponsored.textSearchRestaurants)
                // In these two modes every partner is listed, and none is marked promoted.
                SearchSortMode.SORTED_BY_NEAREST, SearchSortMode.COLLECTION -> toPartnerItems(partners)
                else -> partnersWithCarouselState(partners, sponsored, verticalId)
        }
}

private fun textSearchPartnerItems(partners: List<PartnerId>,
                                   dishSearchData: List<TextSearchRestaurant>): List<PartnerSponsoredState> {
        // Iterates over the text-search results rather than over partners, so output follows
        // result order. Restaurants not in partners are skipped, and a restaurant repeated in the
        // results appears again in the output.
        return dishSearchData.mapNotNull { dish ->
                partners.firstOrNull() { it == dish.restaurantId }?.let {
                        PartnerSponsoredState(it, dish.isPromoted)
                }
        }
}

private fun partnersWithCarouselState(partners: List<PartnerId>,
                                      sponsored: Sponsored,
                                      verticalId: VerticalId
): List<PartnerSponsoredState> {
        val sponsoredVertical = sponsored.verticals.firstOrNull { it.id == verticalId }
        // A partner counts as promoted only if it is a key in the vertical's sponsoredPartners. If
        // no vertical matches, every partner gets false.
        return partners.map {
                PartnerSponsoredState(it,
                        sponsoredVertical?.sponsoredPartners?.containsKey(it) ?: false)
        }
}

private fun partnersWithDishPrices(partners: List<PartnerId>,
                                   dishes: List<TextSearchRestaurant>): List<PartnerSponsoredState> {
        // Keeps the order of partners and drops any partner with no matching restaurant.
        // isPromoted is taken from the first matching restaurant.
        return partners.mapNotNull { id ->
                (dishes.firstOrNull { it.restaurantId == id })?.let { dish ->
                        PartnerSponsoredState(id, dish.isPromoted)
                }
        }
}

private fun toPartnerItems(restaurants: List<PartnerId>): List<PartnerSponsoredState> {
        return restaurants.map {
                PartnerSponsoredState(it, false)
        }
}

private fun nearestPartnersWithDishes(partners: List<PartnerId>,
                                      dishSearchData: List<TextSearchRestaurant>): List<PartnerSponsoredState> {
        // Applies the same filter as partnersWithDishPrices, but every kept partner is marked not
        // promoted.
        return partners.mapNotNull { partnerId ->
                dishSearchData.firstOrNull { it.restaurantId == partnerId }?.let {
                        PartnerSponsoredState(partnerId, false)
                }
        }
}
