/*
 * Reads and updates the filter map keyed by FilterKey (filter id, kind and vertical) and trims a
 * vertical's carousels. Every update returns a new map or list and leaves its input unchanged, so
 * callers must keep the returned value. A filter's selection moves between UnselectedFilter, which
 * can carry a restaurant count set by applyFilterCounts, and SelectedFilter, which carries the
 * FilterOrigin it was selected with. getVerticalItemsFiltered picks which carousels a vertical
 * shows and always ends by dropping carousels that have no content.
 */
package com.privomex.serp.api.filtering

import app.filter.FilterKey
import filtering.FilterCount
import fp.fromNullable
import fp.none
import fp.some
import functional.types.Option2
import app.placement.ApplicableFilterId
import app.placement.CarouselId
import app.placement.CarouselSection
import app.placement.CarouselSection.ItemsCarousel
import app.placement.CarouselSection.PartnersCarousel
import app.placement.Filter
import app.placement.Filter.FilterKind
import app.placement.Filter.FilterKind.CompactKind
import app.placement.Filter.FilterKind.DefaultKind
import app.placement.Filter.FilterKind.HighlightedKind
import app.placement.Filter.FilterSelection.SelectedFilter
import app.placement.Filter.FilterSelection.UnselectedFilter
import app.placement.FilterId
import app.placement.PartnerId2
import app.placement.ProductId
import app.placement.Restaurant2
import app.placement.TextSearchProduct
import app.placement.VerticalId
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import app.placement.isSponsoredBanner
import app.search.FilterOrigin
import restaurant.sorting.SortingType

/**
 * Clears both the selected state and any count on every filter, and leaves the keys as they are.
 */
fun resetAllFilters(filters: Map<FilterKey, Filter>): Map<FilterKey, Filter> =
    filters
        .map { (filterKey, filter) ->
            filterKey to filter.copy(
                selection = UnselectedFilter(none()),
            )
        }.toMap()

fun setFilterInputType(
    filters: Map<FilterKey, Filter>,
    filterId: FilterId,
    filterType: FilterKind,
    filterInputType: FilterOrigin,
    verticalId: VerticalId,
): Map<FilterKey, Filter> {
    val filterKey = FilterKey(filterId, filterType, verticalId)
    val filter = filters[filterKey]

    // Only an existing unselected filter gets selected. A filter that is already selected keeps
    // its first input type, and an unknown key leaves the map as it is, so calling this twice has
    // the same effect as calling it once.
    return if (filter != null && (filter.selection is UnselectedFilter)) {
        filters + (
            filterKey to filter.copy(
                selection = SelectedFilter(
                    filterInputType = filterInputType.some(),
                ),
            )
        )
    } else {
        filters
    }
}

/**
 * PartnersCarousel ids come out in the order of selectedPartners, not the carousel's own order,
 * and only ids the carousel already held are kept. An ItemsCarousel is kept whole or dropped,
 * depending on whether its restaurant is selected. Carousels emptied here are removed later by
 * removeEmptySelections.
 */
private fun List<CarouselSection>.retainSelectedPartnerItems(
    selectedPartners: List<Restaurant2>,
): List<CarouselSection> =
    fold(emptyList<CarouselSection>()) { selectedPartnerCarousels, carousel ->
        val filteredCarousel =
            when (carousel) {
                is PartnersCarousel -> {
                    val partnerIds = carousel.contentIds.toSet()
                    val selectedPartnerIds =
                        selectedPartners
                            .map { it.restaurantId.value }
                            .map { restaurantId -> CarouselId(restaurantId) }
                            .filter { carouselId -> carouselId in partnerIds }
                    carousel.copy(
                        contentIds = selectedPartnerIds,
                    )
                }

                is ItemsCarousel -> {
                    val selectedPartnerIds = selectedPartners.map { it.restaurantId.value }.toSet()
                    if (carousel.restaurantId.value in selectedPartnerIds) carousel else null
                }
            }
        // fold appends each kept carousel, so the kept carousels stay in their original order.
        filteredCarousel?.let { selectedPartnerCarousels + it } ?: selectedPartnerCarousels
    }

/**
 * Both vertical and kind must match; the three predicates differ only in the kind they compare.
 */
fun isHighlightedVerticalFilter(
    filter: Filter,
    verticalId: VerticalId,
) = filter.verticalId == verticalId && filter.kind == HighlightedKind

fun isCompactVerticalFilter(
    filter: Filter,
    verticalId: VerticalId,
) = filter.verticalId == verticalId && filter.kind == CompactKind

fun isDefaultVerticalFilter(
    filter: Filter,
    verticalId: VerticalId,
) = filter.verticalId == verticalId && filter.kind == DefaultKind

fun getVerticalItemsFiltered(
    vertical: VerticalPage,
    textSearchActivated: Boolean,
    applyRefineFiltersOnCarousels: Boolean,
    filters: Map<FilterKey, Filter>,
    sortingType: SortingType,
    selectedPartners: List<Restaurant2>,
): List<CarouselSection> {
    val verticalApplicableFilters = filters.filter { it.key.verticalId == vertical.verticalId }
    val hasSponsoredBanner = verticalApplicableFilters.values.any { it.selection.isSponsoredBanner() }
    val isSponsorSortingActivated = sortingType != SortingType.default
    val sponsorSortingIsActivatedOrOnlySponsoredBannerIsSelected =
        isSponsorSortingActivated || hasSponsoredBanner

    // Cases are checked in order, so text search on a special vertical empties it before anything
    // else is checked. With sponsor sorting or a sponsored-banner selection active,
    // applyRefineFiltersOnCarousels chooses between showing nothing and showing only the selected
    // partners' items. Example: a special vertical with default sorting, no such selection and no
    // text search reaches the else branch and shows every carousel.
    return when {
        vertical.selection.isSpecialVertical && textSearchActivated -> emptyList()
        vertical.selection.isSpecialVertical && sponsorSortingIsActivatedOrOnlySponsoredBannerIsSelected && !applyRefineFiltersOnCarousels ->
            emptyList()

        vertical.selection.isSpecialVertical && sponsorSortingIsActivatedOrOnlySponsoredBannerIsSelected && applyRefineFiltersOnCarousels ->
            vertical.carousels.retainSelectedPartnerItems(selectedPartners)

        else ->
            vertical.carousels
    }.removeEmptySelections()
}

fun findFilter(
    filterId: FilterId,
    filterType: FilterKind,
    selectedVerticalId: VerticalId,
    filters: Map<FilterKey, Filter>,
): Option2<Filter> {
    val filterKey = FilterKey(filterId, filterType, selectedVerticalId)
    return fromNullable(filters[filterKey])
}

fun findFilterValues(
    filterId: FilterId,
    filterType: FilterKind,
    selectedVerticalId: VerticalId,
    filters: Map<FilterKey, Filter>,
): Option2<ApplicableFilterId> {
    val filterKey = FilterKey(filterId, filterType, selectedVerticalId)
    // An unknown key yields none.
    return filters[filterKey]?.position ?: none()
}

/**
 * Default and compact filters of the vertical are kept whatever their selection, and highlighted
 * ones only when their selection passes isSponsoredBanner. Every filter of another vertical is
 * dropped.
 */
fun filterByVerticalType(
    filters: List<Filter>,
    verticalId: VerticalId,
) = filters.filter { filter ->
    isDefaultVerticalFilter(filter, verticalId) ||
        isCompactVerticalFilter(filter, verticalId) ||
        (
            isHighlightedVerticalFilter(filter, verticalId) &&
                filter.selection.isSponsoredBanner()
        )
}

fun findPartner(
    partnerId: PartnerId2,
    partners: List<Restaurant2>,
): Option2<IndexedValue<Restaurant2>> {
    // The index is the partner's position in the given list, taken from the first matching entry.
    val indexedValue =
        partners
            .withIndex()
            .firstOrNull { it.value.restaurantId == partnerId }

    return fromNullable(indexedValue)
}

fun findPartnerProduct(
    partnerId: PartnerId2,
    productId: ProductId,
    partners: List<Restaurant2>,
): Option2<IndexedValue<TextSearchProduct>> {
    // The index counts within the first matching partner's textSearchProducts, not across all
    // partners. An unknown partner gives an empty list, and so none.
    val products = partners.firstOrNull { it.restaurantId == partnerId }?.textSearchProducts ?: emptyList()
    val product = products.withIndex().firstOrNull { it.value.productId == productId }
    return fromNullable(product)
}

/**
 * Picks filters whose selection passes isSponsoredBanner and whose kind is DefaultKind; the next
 * two functions differ only in the kind they pick.
 */
fun getActiveDefaultFilters(filters: Map<FilterKey, Filter>): List<Filter> =
    filters.values.filter { filter ->
        filter.selection.isSponsoredBanner() && filter.kind == DefaultKind
    }

fun getActiveHighlightedFilters(filters: Map<FilterKey, Filter>): List<Filter> =
    filters.values.filter { filter ->
        filter.selection.isSponsoredBanner() && filter.kind == HighlightedKind
    }

fun getActiveCompactFilters(filters: Map<FilterKey, Filter>): List<Filter> =
    filters.values.filter { filter ->
        filter.selection.isSponsoredBanner() && filter.kind == CompactKind
    }

/**
 * Only emptiness is checked: a PartnersCarousel by its contentIds and an ItemsCarousel by its
 * content.
 */
fun List<CarouselSection>.removeEmptySelections(): List<CarouselSection> =
    filter { carouselSection ->
        when (carouselSection) {
            is PartnersCarousel -> carouselSection.contentIds.isNotEmpty()
            is ItemsCarousel -> carouselSection.content.isNotEmpty()
        }
    }

fun toggleFilterInputType(
    filters: Map<FilterKey, Filter>,
    filterId: FilterId,
    filterType: FilterKind,
    filterInputType: FilterOrigin,
    verticalId: VerticalId,
): Map<FilterKey, Filter> {
    val filterKey = FilterKey(filterId, filterType, verticalId)
    // An unknown key returns the map unchanged. Toggling off drops the input type and any count,
    // and toggling on records the given origin.
    val filter = filters[filterKey] ?: return filters
    val newSelection =
        when (filter.selection) {
            is SelectedFilter -> UnselectedFilter(none())
            is UnselectedFilter -> SelectedFilter(filterInputType.some())
        }
    val newFilter = filter.copy(selection = newSelection)
    return filters + (filterKey to newFilter)
}

fun applyFilterCounts(
    filters: List<Filter>,
    filtersCount: List<FilterCount>,
): List<Filter> =
    filters.map { filter ->
        val filterCount =
            filtersCount.find { filterCount ->
                filterCount.filterName == filter.id.value &&
                    filterCount.filterType == filter.kind &&
                    filterCount.filterVertical == filter.verticalId
            }
        // A matching count always makes the filter unselected with that count, even if it was
        // selected. An unmatched unselected filter loses any old count, and an unmatched selected
        // filter stays as it is.
        if (filterCount != null) {
            filter.copy(selection = UnselectedFilter(filterCount.restaurantsCount.some()))
        } else if (filter.selection is UnselectedFilter) {
            filter.copy(selection = UnselectedFilter(none()))
        } else {
            filter
        }
    }

fun addSelectedFilterIfActive(
    filters: Map<FilterKey, Filter>,
    filterId: FilterId,
    verticalId: VerticalId,
    verticalApplicableFiltersThatWereSelected: Set<FilterKey>,
): Set<FilterKey> {
    // The key is always built with DefaultKind, so the set grows only when the map holds a filter
    // at that key whose kind is DefaultKind. A missing filter gives a null kind and leaves the set
    // unchanged.
    val filterKey = FilterKey(filterId, DefaultKind, verticalId)
    val filter = filters[filterKey]
    return if (filter?.kind == DefaultKind) {
        verticalApplicableFiltersThatWereSelected + filterKey
    } else {
        verticalApplicableFiltersThatWereSelected
    }
}
