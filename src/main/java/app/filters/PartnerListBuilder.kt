/*
 * Builds the ordered restaurant list and the filter counts for one vertical's search page.
 * Partners for the vertical are fetched and the filters are narrowed to that vertical and, during
 * text search, to the promoted text-search ids. The partners are then filtered, sorted by the
 * chosen sorting type, and reordered by promoted placement or by sponsored data, depending on
 * unifiedTopRankEnabled. partnersMap is built once and shared by every later step to turn ids
 * coming back from external sorting and ranking into Restaurant2 objects; ids it lacks are
 * silently dropped. Filter counts come from the filtering step and are returned unchanged.
 */
package app.filters

import app.placement.Filter
import app.placement.PartnerId2
import app.placement.PromotedPlacement
import app.placement.Restaurant2
import app.placement.Restaurant2.OpenStatus
import app.placement.Restaurant2.RestaurantLabel
import app.placement.Sponsored
import app.placement.VerticalId
import app.placement.VerticalPage
import app.placement.isSponsoredBanner
import app.sponsored.partnerItemsFor
import app.sorting.sortRestaurants
import app.verticals.getPartners
import com.privomex.serp.api.filtering.computeFilterCounts
import com.privomex.serp.api.filtering.filterByVerticalType
import filtering.FilterCount
import filtering.FilterSelection
import filtering.RestaurantIdAndName
import partial.bindRight
import fp.fold
import fp.orNull
import remoteconfig.partialThreeUnary
import functional.types.Option2
import partner.PartnerSponsoredState
import partner.SearchSortMode
import restaurant.sorting.RestaurantSortingData
import restaurant.sorting.SortingType
import restaurantlist.sortRestaurants
import ellenor.PromotedPlacementData
import ellenor.PromotedRestaurant
import ellenor.RestaurantDishSearchData
import ellenor.RestaurantPromotedPlacementData
import ellenor.RestaurantState
import ellenor.SortingState

fun buildSearchResults(
    filters: List<Filter>,
    vertical: VerticalPage,
    allPartnersFromAllVerticals: List<Restaurant2>,
    isDeliveryToggleSelected: Boolean,
    textSearchActivated: Boolean,
    selectedSortingType: SortingType,
    promotedPlacement: PromotedPlacement,
    sponsored: Option2<Sponsored>,
    disablePromotedPlacementData: Boolean,
    unifiedTopRankEnabled: Boolean
): Pair<List<Restaurant2>, List<FilterCount>> {
    val partners = getPartners(vertical, allPartnersFromAllVerticals, textSearchActivated)
    // associateBy keeps the last partner when two share an id.
    val partnersMap = partners.associateBy { it.restaurantId }
    val verticalFilters = filterByVerticalType(filters, vertical.verticalId)
    // The filter list is passed to adjustFiltersPartnersIdsToTextSearchResults, with the promoted
    // text-search ids and the text-search flag supplied as its remaining arguments.
    val filtersWithTextSearch = verticalFilters
        .let(::adjustFiltersPartnersIdsToTextSearchResults.partialThreeUnary(
            getPromotedPartnerIds(promotedPlacement, sponsored, unifiedTopRankEnabled),
            textSearchActivated
        ))
    // first holds the partners that pass the filters and second the per-filter counts, which go
    // straight into the returned pair.
    val filtered = filterPartnersByFilters(partners, partnersMap, filtersWithTextSearch)
    val sortedPartners = sortPartners(filtered.first, partnersMap, selectedSortingType)
    val result = when (unifiedTopRankEnabled) {
        // With the unified ranking on, an empty sponsored value yields an empty restaurant list
        // even when partners matched.
        true -> sponsored.fold(emptyList()) { sponsoredData ->
            arrangeRestaurants(
                restaurants = sortedPartners,
                partnersMap = partnersMap,
                sponsored = sponsoredData,
                verticalId = vertical.verticalId,
                textSearchActivated = textSearchActivated,
                currentSortingType = selectedSortingType,
                isDeliveryToggleSelected = isDeliveryToggleSelected
            )
        }
        false -> {
            // Only whether some selection is a sponsored banner is passed on as the filter-applied
            // flag for resolveSearchStateType.
            val hasSponsoredBanner = filtersWithTextSearch.any { it.selection.isSponsoredBanner() }
            assemblePartnerList(
                partners = sortedPartners,
                partnersMap = partnersMap,
                isAnyFilterApplied = hasSponsoredBanner,
                textSearchActivated = textSearchActivated,
                selectedSortingType = selectedSortingType,
                disablePromotedPlacementData = disablePromotedPlacementData,
                promotedPlacement = promotedPlacement
            )
        }
    }
    return result to filtered.second
}

/**
 * Supplies the ids that each filter is cut down to during text search, taken from the same source
 * as the placement branch later chosen in buildSearchResults.
 */
private fun getPromotedPartnerIds(
    promotedPlacement: PromotedPlacement,
    sponsored: Option2<Sponsored>,
    unifiedTopRankEnabled: Boolean
): List<PartnerId2> = when (unifiedTopRankEnabled) {
    true -> sponsored.fold(emptyList()) { sponsoredData ->
        sponsoredData.textSearchRestaurants.map { it.restaurantId }
    }
    false -> promotedPlacement.textSearchRestaurants.map { it.restaurantId }
}

/**
 * Ranks partners with promoted placement: partners become id, promoted and open inputs, the
 * external sortRestaurants returns PromotedRestaurant entries, and preparePromotedPartners maps
 * them back through partnersMap.
 */
private fun assemblePartnerList(
    partners: List<Restaurant2>,
    partnersMap: Map<PartnerId2, Restaurant2>,
    isAnyFilterApplied: Boolean,
    textSearchActivated: Boolean,
    selectedSortingType: SortingType,
    disablePromotedPlacementData: Boolean,
    promotedPlacement: PromotedPlacement
) = sortRestaurants(
    disablePromotedPlacementData = disablePromotedPlacementData,
    items = partners.toPartnerRankingInputs(),
    config = promotedPlacement.toPromotedPlacementConfig(),
    promotedPlacementList = promotedPlacement.toPromotedPlacementIds(),
    stateType = resolveSearchStateType(
        isAnyFilterApplied = isAnyFilterApplied,
        textSearchActivated = textSearchActivated,
        sortingTypeCurrent = selectedSortingType
    )
).let(::preparePromotedPartners.bindRight(partnersMap))

/**
 * Sorts by handing plain sorting data to the external sorter and mapping the returned ids back
 * through partnersMap, so any id the sorter adds or alters is dropped.
 */
private fun sortPartners(
    partners: List<Restaurant2>,
    partnersMap: Map<PartnerId2, Restaurant2>,
    selectedSortingType: SortingType
): List<Restaurant2> {
    val sortingData = partners.map {
        RestaurantSortingData(
            id = it.restaurantId,
            status = it.status,
            defaultDisplayRank = it.defaultDisplayRank,
            minimumDeliveryValue = it.deliveryFee.fold(0.0) { it.minimumOrderValue / 100.0 },
            deliveryChargeMin = it.deliveryFee.fold(0.0) { it.bands.minOfOrNull { band -> band.amount / 100.0 } ?: 0.0 },
            deliveryChargeMax = it.deliveryFee.fold(0.0) { it.bands.maxOfOrNull { band -> band.amount / 100.0 } ?: 0.0 },
            labels = emptyList(),
            serviceType = it.serviceType,
            driveDistance = it.driveDistanceMeters.orNull()?.value,
            ratingStars = it.rating.starRating
        )
    }
    val sortedIds = sortRestaurants(sortingData, selectedSortingType)

    return sortedIds.mapNotNull { partnersMap[it] }
}

/**
 * Reorders sorted partners using sponsored data: only their ids and a display mode go to
 * partnerItemsFor, and its result is turned back into partners with SPONSORED labels added.
 */
private fun arrangeRestaurants(
    restaurants: List<Restaurant2>,
    partnersMap: Map<PartnerId2, Restaurant2>,
    sponsored: Sponsored,
    verticalId: VerticalId,
    textSearchActivated: Boolean,
    currentSortingType: SortingType,
    isDeliveryToggleSelected: Boolean
): List<Restaurant2> = restaurants
    .map { it.restaurantId }
    .let { partnerItemsFor(it, sponsored, verticalId, resolveDeliveryDisplayMode(
        textSearchActivated = textSearchActivated,
        sortingTypeCurrent = currentSortingType,
        isDeliveryToggleSelected = isDeliveryToggleSelected
    )) }
    .let(::prepareSponsoredPartners.bindRight(partnersMap))

/**
 * Converts partners and filters to the string-keyed shapes computeFilterCounts takes, then maps
 * the surviving ids back to partners.
 */
private fun filterPartnersByFilters(
    partners: List<Restaurant2>,
    partnersMap: Map<PartnerId2, Restaurant2>,
    filters: List<Filter>
): Pair<List<Restaurant2>, List<FilterCount>> {
    val restaurantIdsAndNames = partners.map {
        RestaurantIdAndName(it.restaurantId.value, it.name.value)
    }
    val filterSelections = filters.map {
        FilterSelection(
            name = it.id.value,
            group = it.group,
            restaurantIds = it.restaurantIds.map(PartnerId2::value).toSet(),
            isSelected = it.selection is Filter.FilterSelection.SelectedFilter,
            type = it.kind,
            verticalId = it.verticalId
        )
    }
    val result = computeFilterCounts(restaurantIdsAndNames, filterSelections)
    val matchedPartners = result.filteredRestaurants.mapNotNull { partnersMap[PartnerId2(it.id)] }
    return matchedPartners to result.filtersCount
}

/**
 * While text search is active, limits each filter's restaurant ids to the text search results.
 */
private fun adjustFiltersPartnersIdsToTextSearchResults(
    filters: List<Filter>,
    textSearchPartnersIds: List<PartnerId2>,
    textSearchActivated: Boolean
): List<Filter> {
    // Without text search the filters are returned as they are, so promoted ids have no effect.
    if (!textSearchActivated) {
        return filters
    }
    return filters.map {
        // The intersection keeps the filter's own id order; for filter ids 1, 2, 3 and text-search
        // ids 3, 1 the result is 1, 3.
        it.copy(restaurantIds = it.restaurantIds.toSet().intersect(textSearchPartnersIds.toSet()).toList())
    }
}


private fun resolveSearchStateType(
    isAnyFilterApplied: Boolean,
    textSearchActivated: Boolean,
    sortingTypeCurrent: SortingType
): SortingState {
    // Text search is checked first, so it outranks applied filters; text search with NEAREST
    // sorting gives DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING whatever the filters are.
    return when {
        textSearchActivated && sortingTypeCurrent != SortingType.default -> SortingState.DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING
        textSearchActivated -> SortingState.DISH_SEARCH_APPLIED_DEFAULT_SORTING
        isAnyFilterApplied && sortingTypeCurrent == SortingType.default -> SortingState.FILTERS_APPLIED_DEFAULT_SORTING
        isAnyFilterApplied && sortingTypeCurrent != SortingType.default -> SortingState.FILTERS_APPLIED_NON_DEFAULT_SORTING
        else -> SortingState.NO_FILTERS_APPLIED
    }
}

private fun resolveDeliveryDisplayMode(
    textSearchActivated: Boolean,
    sortingTypeCurrent: SortingType,
    isDeliveryToggleSelected: Boolean
): SearchSortMode {
    // Order matters: text search wins, then a cleared delivery toggle gives COLLECTION before
    // NEAREST is considered, so NEAREST with the toggle off still yields COLLECTION.
    return when {
        textSearchActivated && sortingTypeCurrent == SortingType.NEAREST -> SearchSortMode.TEXT_SEARCH_SORTED_BY_NEAREST
        textSearchActivated && sortingTypeCurrent == SortingType.BEST_MATCH -> SearchSortMode.TEXT_SEARCH_SORTED_BY_BEST_MATCH
        textSearchActivated -> SearchSortMode.TEXT_SEARCH
        !isDeliveryToggleSelected -> SearchSortMode.COLLECTION
        sortingTypeCurrent == SortingType.NEAREST -> SearchSortMode.SORTED_BY_NEAREST
        else -> SearchSortMode.DEFAULT
    }
}

/**
 * toLong requires numeric id strings; any other id makes it throw NumberFormatException.
 */
private fun List<Restaurant2>.toPartnerRankingInputs(): List<RestaurantState> {
    return map { partner ->
        RestaurantState(
            id = partner.restaurantId.value.toLong(),
            isPromoted = partner.labels.contains(RestaurantLabel.SPONSORED),
            isOpen = partner.status == OpenStatus.OPEN
        )
    }
}

private fun preparePromotedPartners(
    promotedPartners: List<PromotedRestaurant>,
    partnersMap: Map<PartnerId2, Restaurant2>
): List<Restaurant2> {
    // The ranker's Long ids are turned back into strings to look up partnersMap, so an id written
    // with leading zeros would not match.
    return promotedPartners.mapNotNull { promoted ->
        partnersMap[PartnerId2(promoted.id.toString())]?.let { partner ->
            val labels = partner.labels.filter { it != RestaurantLabel.SPONSORED }.toSet()
            val partnerLabels = when (promoted.isPromoted) {
                true -> labels + RestaurantLabel.SPONSORED
                false -> labels
            }
            partner.copy(labels = partnerLabels)
        }
    }
}

/**
 * Keeps the text-search order and each entry's promoted flag for the ranker.
 */
private fun PromotedPlacement.toPromotedPlacementIds(): List<RestaurantDishSearchData> =
    textSearchRestaurants.map {
        RestaurantDishSearchData(
            it.restaurantId.value.toLong(),
            it.isPromoted
        )
    }

private fun PromotedPlacement.toPromotedPlacementConfig(): PromotedPlacementData {
    // If two entries map to the same numeric id, the later one overwrites the earlier.
    val promotedRestaurants = restaurants.asSequence().associate { (partnerId, restaurant) ->
        partnerId.value.toLong() to RestaurantPromotedPlacementData(
            isPromoted = restaurant.defaultPromoted
        )
    }
    // filteredSearchPromotedLimit is passed to the ranker as its maximum.
    val maxNumber = filteredSearchPromotedLimit
    val candidateIds = rankedIds.map { it.value.toLong() }
    return PromotedPlacementData(promotedRestaurants, maxNumber, candidateIds)
}

/**
 * Unlike preparePromotedPartners, existing labels are kept and SPONSORED is only added, so a
 * partner already labelled stays labelled when isSponsored is false.
 */
private fun prepareSponsoredPartners(
    sponsoredPartners: List<PartnerSponsoredState>,
    partnersMap: Map<PartnerId2, Restaurant2>
): List<Restaurant2> {
    return sponsoredPartners.mapNotNull { sponsoredPartner ->
        partnersMap[sponsoredPartner.id]?.let { partner ->
            partner.copy(
                labels = when (sponsoredPartner.isSponsored) {
                    true -> partner.labels + RestaurantLabel.SPONSORED
                    false -> partner.labels
                }
            )
        }
    }
}
