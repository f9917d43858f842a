/*
 * Turns search-page content (catalogue items, partner lists, banners, verticals, filters and
 * deals) into impression records with positions, and filters impression tracking so that ids
 * already sent are not tracked again. The build and to functions look each id up in the lists they
 * are given, turn zero-based indexes into 1-based positions, and drop ids that cannot be found.
 * The trackUnsent functions read a set of already-sent Impression keys that the caller owns. They
 * remove ids whose key is in the set and call track once with the remaining ids, only when there
 * are any. These functions never add keys to the set, so a key only matches if it was built by the
 * same key function used here.
 */
package app.impression

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import com.privomex.serp.api.display.toDisplayRestaurant
import com.privomex.serp.api.filtering.findFilterValues
import com.privomex.serp.api.filtering.findPartner
import com.privomex.serp.api.filtering.findPartnerProduct
import app.search.domain.RegisterProductCarouselImpression
import app.sponsored.mergeCarouselItems
import app.search.Impression
import app.search.ListComponentId
import app.search.PromoBanner
import app.search.domain.SerpAction
import app.placement.ApplicableFilterId
import app.placement.AuctionId
import app.placement.Banner
import app.placement.BannerPosition
import app.placement.CampaignId
import app.placement.CarouselId
import app.placement.CatalogueItem
import app.placement.Filter
import app.placement.FilterId
import app.placement.NavigationDeal
import app.placement.PartnerId2 as PartnerId
import app.placement.Position
import app.placement.ProductId
import app.placement.ProductPosition
import app.placement.Restaurant2 as Restaurant
import app.placement.Sponsored
import app.placement.TextSearchProduct
import app.placement.VerticalId
import app.placement.VerticalIndex
import app.placement.VerticalPage
import app.filter.FilterKey
import app.verticals.getSelectedVerticalId
import fp.fold
import fp.map
import fp.toOption
import functional.types.Option2 as Option

/**
 * Positions are 1-based by list order: the first item gets ProductPosition(1) and the third gets
 * ProductPosition(3). An empty list gives an empty result.
 */
fun List<CatalogueItem>.toPositionedImpressions(): List<ProductImpression> {
    return mapIndexed { rank, catalogueItem ->
        ProductImpression(
            productId = catalogueItem.id,
            productPosition = ProductPosition(rank + 1)
        )
    }
}

/**
 * fold(null) together with mapNotNull drops any id for which findPartnerProduct returns nothing,
 * so the result can be shorter than the input. Each position comes from the index inside the
 * IndexedValue that was found, not from this list's order.
 */
fun List<ProductId>.buildPartnerProductImpressions(
    partnerId: PartnerId,
    partners: List<Restaurant>
): List<ProductImpression> = mapNotNull {
    findPartnerProduct(partnerId, it, partners)
        .fold(null) { impression -> impression.toIndexedImpression() }
}

/**
 * The IndexedValue index is zero-based, so index 0 becomes ProductPosition(1).
 */
private fun IndexedValue<TextSearchProduct>.toIndexedImpression() = ProductImpression(
    productId = value.productId,
    productPosition = ProductPosition(index + 1)
)

/**
 * A banner with no type is reported as PROMO_UNDEFINED rather than dropped. Positions are 1-based
 * and wrapped in an Option.
 */
fun List<PromoBanner>.toBannerImpressions(): List<PromoBannerImpression> {
    return mapIndexed { index, banner ->
        PromoBannerImpression(
            promoBannerId = banner.id,
            promoBannerType = banner.type ?: PromoBanner.BannerType.PROMO_UNDEFINED,
            promoBannerPosition = PromoBanner.Position(index + 1).toOption()
        )
    }
}

// Partners without an auction id or with a negative position are skipped.
fun List<PartnerId>.buildAuctionImpressions(
    auctionIds: Map<PartnerId, AuctionId>,
    campaignIds: Map<PartnerId, CampaignId?> = mapOf(),
    getPosition: (PartnerId) -> Int
) : List<BranoTixPartnerImpression> = mapNotNull { partnerId ->
    auctionIds[partnerId]?.let { auctionId ->
        getPosition.invoke(partnerId)
            .takeIf { it >= 0 }
            ?.let {
                // getPosition gives a zero-based index, so an index of 2 becomes Position(3).
                // campaignId is null for any partner missing from campaignIds, which is always the
                // case when the default empty map is used.
                BranoTixPartnerImpression(
                    restaurantId = partnerId,
                    auctionId = auctionId,
                    campaignId = campaignIds[partnerId],
                    position = Position(it + 1)
                )
            }
    }
}

/**
 * The position is the partner's index in the landing vertical's partners list, and no campaign ids
 * are passed. A partner missing from that list gets -1 from indexOfFirst and is skipped.
 */
fun List<PartnerId>.buildLandingImpressions(
    auctionPartners: Map<PartnerId, AuctionId>,
    landingVertical: VerticalPage
) : List<BranoTixPartnerImpression> = buildAuctionImpressions(
    auctionPartners
) { landingVertical.indexOfPartner(it) }

/**
 * Returns the zero-based index of the first partner with this id, or -1 if there is none.
 */
private fun VerticalPage.indexOfPartner(restaurantId: PartnerId) = partners.indexOfFirst { it.restaurantId == restaurantId }

/**
 * VerticalIndex keeps the zero-based index, unlike the 1-based positions used elsewhere in this
 * code. Ids with no matching page are dropped, and if two pages share an id, the first one is
 * used.
 */
fun List<VerticalId>.buildVerticalImpressions(verticals: List<VerticalPage>): List<VerticalImpression> {
    return mapNotNull { verticalId ->
        verticals.withIndex()
            .firstOrNull { it.value.verticalId == verticalId }
            ?.let { (index, _) ->
                VerticalImpression(verticalId, VerticalIndex(index))
            }
    }
}

/**
 * The remaining ids keep the order of filterIds, and duplicates in the input are passed on to
 * track unchanged.
 */
fun trackUnsentFilters(sentImpressions: HashSet<Impression>, filterIds: List<FilterId>, track: (List<FilterId>) -> Unit) =
    filterIds.filterNot { filterId -> sentImpressions.contains(filterImpressionKey(filterId)) }.let {
        // track is not called at all when every id has already been sent, so a callback never gets
        // an empty list.
        if(it.isNotEmpty()) track(it)
    }

/**
 * The key includes the layout type and the carousel id, so the same partner in a different layout
 * or carousel counts as not yet sent.
 */
fun trackUnsentPartnersWithType(
    sentImpressions: HashSet<Impression>,
    listComponentId: ListComponentId,
    partnerIds: List<PartnerId>,
    carouselId: CarouselId?,
    type: LayoutType?,
    track: (List<PartnerId>) -> Unit
) =
    partnerIds.filterNot { restaurantId ->
        sentImpressions.contains(partnerTypeImpressionKey(listComponentId, restaurantId, carouselId, type))
    }.let {
        if(it.isNotEmpty()) track(it)
    }

/**
 * Keys are scoped to list component, carousel and partner, in that order.
 */
fun trackUnsentCarouselPartners(
    sentImpressions: HashSet<Impression>,
    listComponentId: ListComponentId,
    carouselId: CarouselId,
    partnerIds: List<PartnerId>,
    track: (List<PartnerId>) -> Unit
) =
    partnerIds.filterNot { restaurantId ->
        sentImpressions.contains(carouselPartnerImpressionKey(listComponentId, carouselId, restaurantId))
    }.let {
        if(it.isNotEmpty()) track(it)
    }

/**
 * Product keys are scoped to the list component and the owning partner, so the same product under
 * another partner is tracked on its own.
 */
fun trackUnsentProducts(
    sentImpressions: HashSet<Impression>,
    listComponentId: ListComponentId,
    partnerId: PartnerId,
    productIds: List<ProductId>,
    track: (List<ProductId>) -> Unit) =
    productIds.filterNot { productId ->
        sentImpressions.contains(productImpressionKey(listComponentId, partnerId, productId))
    }.let {
        if(it.isNotEmpty()) track(it)
    }

fun trackUnsentBanners(
    sentImpressions: HashSet<Impression>,
    bannerIds: List<PromoBanner.Id>,
    track: (List<PromoBanner.Id>) -> Unit) =
    bannerIds.filterNot { bannerId ->
        sentImpressions.contains(promoBannerImpressionKey(bannerId))
    }.let {
        if(it.isNotEmpty()) track(it)
    }

/**
 * A partner missing from the auction map is still checked, with an empty auction segment in its
 * key. trackUnsentSponsoredPartners, by contrast, drops such partners first.
 */
fun trackUnsentAuctionPartners(
    sentImpressions: HashSet<Impression>,
    listComponentId: ListComponentId,
    partnerIds: List<PartnerId>,
    auctionId: Map<PartnerId, AuctionId>,
    track: (List<PartnerId>) -> Unit
) =
    partnerIds.filterNot { restaurantId ->
        sentImpressions.contains(auctionImpressionKey(listComponentId, auctionId[restaurantId], restaurantId))
    }.let {
        if(it.isNotEmpty()) track(it)
    }

/**
 * First keeps only partners that have an auction id, then drops those whose sponsored key has
 * already been sent.
 */
fun trackUnsentSponsoredPartners(
    sentImpressions: HashSet<Impression>,
    listComponentId: ListComponentId,
    partnerIds: List<PartnerId>,
    auctionIds: Map<PartnerId, AuctionId>,
    carouselId: CarouselId?,
    track: (List<PartnerId>) -> Unit
) =
    partnerIds.filter { auctionIds.containsKey(it) }
        .filterNot {
        sentImpressions.contains(sponsoredImpressionKey(listComponentId,  auctionIds[it], it, carouselId))
    }.let {
        if(it.isNotEmpty()) track(it)
    }

fun trackUnsentVerticals(sentImpressions: HashSet<Impression>, verticalIds: List<VerticalId>, track: (List<VerticalId>) -> Unit) =
    verticalIds.filterNot { verticalId ->
        sentImpressions.contains(verticalImpressionKey(verticalId))
    }.let {
        if(it.isNotEmpty()) track(it)
    }

/**
 * Has no id list: it calls track once, with no arguments, when the key for this component and
 * layout pair is not in the set.
 */
fun trackUnsentWebview(
    sentImpressions: HashSet<Impression>,
    listComponentId: ListComponentId,
    layoutId: CarouselId,
    track: () -> Unit
) {
    if (!sentImpressions.contains(webviewImpressionKey(listComponentId, layoutId))) {
        track.invoke()
    }
}

/**
 * In each key builder below, segments are joined with single spaces unless another separator is
 * shown, and a null optional part leaves an empty segment.
 */
fun filterImpressionKey(filterId: FilterId) = Impression(filterId.value)

fun carouselPartnerImpressionKey(listComponentId: ListComponentId, carouselId: CarouselId, partnerId: PartnerId) =
    Impression("${listComponentId.value} ${carouselId.value} ${partnerId.value}")

fun partnerTypeImpressionKey(listComponentId: ListComponentId, partnerId: PartnerId, carouselId: CarouselId?, type: LayoutType?) =
    Impression("${listComponentId.value} ${partnerId.value} ${type?.name.orEmpty()} ${carouselId?.value.orEmpty()}")

fun productImpressionKey(listComponentId: ListComponentId, partnerId: PartnerId, productId: ProductId) =
    Impression("${listComponentId.value} ${partnerId.value} ${productId.value}")

fun promoBannerImpressionKey(promoBannerId: PromoBanner.Id) =
    Impression("promoBanner:${promoBannerId.value}")

fun auctionImpressionKey(listComponentId: ListComponentId, auctionId: AuctionId?, partnerId: PartnerId) =
    Impression("${listComponentId.value} ${auctionId?.value.orEmpty()} ${partnerId.value}")

/**
 * The sponsoredBranoTix prefix keeps these keys apart from auctionImpressionKey keys for the same
 * component, auction and partner.
 */
fun sponsoredImpressionKey(listComponentId: ListComponentId, auctionId: AuctionId?, partnerId: PartnerId, carouselId: CarouselId?) =
    Impression("sponsoredBranoTix:${listComponentId.value} ${auctionId?.value.orEmpty()} ${partnerId.value} ${carouselId?.value.orEmpty()}")

fun verticalImpressionKey(verticalId: VerticalId) =
    Impression("${verticalId.value}")

/**
 * The component id and layout id are joined with no separator between them.
 */
fun webviewImpressionKey(listComponentId: ListComponentId, layoutId: CarouselId) =
    Impression("webview:${listComponentId.value}${layoutId.value}")

// Item level carousels carry their own product positions; otherwise the caller computes them.
fun resolveProductImpressions(
    action: RegisterProductCarouselImpression,
    productIds: List<ProductId>,
    toProductImpressions: () -> List<ProductImpression>
): List<ProductImpression> =
    if (action.isItemLevelCarousel) {
        // For item-level carousels, an empty productPositions Option gives an empty list. It does
        // not fall back to the caller's toProductImpressions.
        action.productPositions.fold(emptyList()) { productPositions ->
            productPositions.withProductPositions(productIds)
        }
    } else {
        // toProductImpressions only runs on this branch, so its work is skipped for item-level
        // carousels.
        toProductImpressions()
    }

/**
 * The receiver is the list of positions and the argument is the product ids; pairing is by index,
 * so the position list decides each product's slot.
 */
private fun List<ProductPosition>.withProductPositions(productIds: List<ProductId>): List<ProductImpression> =
    productIds.pairProductsWithPositions(productPositions = this)

/**
 * Every banner is kept, and its 1-based list position is wrapped in an Option.
 */
fun List<Banner>.toRankedEntries() =
    mapIndexed { index, banner ->
        BannerImpression(
            bannerId = banner.id,
            bannerType = banner.type,
            bannerPrimaryAction = banner.primaryAction,
            bannerModal = banner.modal,
            bannerPosition = BannerPosition(index + 1).toOption()
        )
    }

// Products without a matching position get position -1.
fun List<ProductId>.pairProductsWithPositions(productPositions: List<ProductPosition>): List<ProductImpression> =
    mapIndexed { index, productId ->
        ProductImpression(
            productId = productId,
            productPosition = productPositions.getOrElse(index) { ProductPosition(-1) }
        )
    }

/**
 * An empty Option stays empty. A present list maps each deal one-to-one, keeping its order.
 */
fun Option<List<NavigationDeal>>.mapItemsResult(): Option<List<DealImpression>> =
    map { items ->
        items.map { item -> DealImpression(dealId = item.dealId, dealDescription = item.description) }
    }

/**
 * Each filter id is resolved with the default filter kind against the currently selected vertical.
 * Ids with no applicable value are dropped. getSelectedVerticalId is evaluated again for every
 * filter id.
 */
fun List<FilterId>.buildFilterImpressions(
    filters: Map<FilterKey, Filter>,
    verticals: List<VerticalPage>
): List<ApplicableFilterImpression> {
    return mapNotNull { filterId ->
        findFilterValues(
            filterId = filterId,
            filterType = Filter.FilterKind.DefaultKind,
            selectedVerticalId = getSelectedVerticalId(verticals),
            filters = filters
        ).fold(null) { applicableValue: ApplicableFilterId -> ApplicableFilterImpression(filterId, applicableValue) }
    }
}

/**
 * A partner is kept only if it appears both in partners and in contentIds. Its position comes from
 * contentIds, not from partners or from this list's order.
 */
fun List<PartnerId>.buildContentImpressions(
    partners: List<Restaurant>,
    contentIds: List<CarouselId>,
    sponsored: Option<Sponsored>,
    selectedVerticalId: VerticalId
): List<PartnerImpression> {
    return mapNotNull { partnerId ->
        val partner = partners.find { it.restaurantId == partnerId }
        // Compares raw values because contentIds holds CarouselId and the id being looked up is a
        // PartnerId. A match at index 0 becomes Position(1).
        val index = contentIds.indexOfFirst { it.value == partnerId.value }
        if (partner != null && index >= 0) {
            // The reported id, sponsorship and delivery fields come from the display model, which
            // is built with the sponsored carousel items merged for the selected vertical.
            val displayRestaurant = toDisplayRestaurant(
                partner,
                mergeCarouselItems(sponsored, selectedVerticalId)
            )
            PartnerImpression(
                restaurantId = displayRestaurant.id,
                restaurantPosition = Position(index + 1),
                isSponsored = displayRestaurant.isSponsored,
                deliveryCostMinBand = displayRestaurant.deliveryCostMinBand,
                deliveryCostMaxBand = displayRestaurant.deliveryCostMaxBand,
                deliveryMinimumOrderValue = displayRestaurant.deliveryMinimumOrderValue,
            )
        } else null
    }
}

fun List<PartnerId>.buildSponsoredImpressions(
    partners: List<Restaurant>,
    sponsored: Option<Sponsored>,
    selectedVerticalId: VerticalId
): List<PartnerImpression> = mapNotNull { partnerId ->
    findPartner(
        partnerId = partnerId,
        partners = partners
    ).fold(null) { restaurant ->
        val displayRestaurant = toDisplayRestaurant(
            restaurant.value,
            mergeCarouselItems(sponsored, selectedVerticalId)
        )
        // Unlike buildContentImpressions, the position is the index that findPartner returns with
        // the restaurant, plus one.
        PartnerImpression(
            restaurantId = displayRestaurant.id,
            restaurantPosition = Position(restaurant.index + 1),
            isSponsored = displayRestaurant.isSponsored,
            deliveryCostMinBand = displayRestaurant.deliveryCostMinBand,
            deliveryCostMaxBand = displayRestaurant.deliveryCostMaxBand,
            deliveryMinimumOrderValue = displayRestaurant.deliveryMinimumOrderValue,
        )
    }
}
