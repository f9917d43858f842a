/*
 * Builds a FiltersState from the verticals and their applicable, refine and hidden filters.
 * validateFiltersState first sets each filter's selection in resolveFilters, then hands the list
 * to createFiltersState, whose other arguments are bound in advance. For each vertical,
 * createFiltersState calls partitionFiltersForVertical, which runs buildSearchResults over the
 * vertical's own filters to get partners and filter counts. The resulting per-vertical partners
 * and keyed filters then feed the carousel, filter and sorting maps of the returned state.
 */
package app.filters

import com.privomex.serp.api.filtering.applyFilterCounts
import com.privomex.serp.api.filtering.getVerticalItemsFiltered
import app.filter.FilterKey
import app.filter.FiltersState
import fp.flatMap
import fp.fold
import fp.getOrElse
import fp.isNone
import fp.let
import fp.none
import remoteconfig.partialFifteen
import fp.some
import functional.types.Option2 as Option
import app.placement.Filter
import app.placement.PromotedPlacement
import app.placement.Restaurant2 as Restaurant
import app.placement.Sponsored
import app.placement.VerticalId
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import app.search.FilterOrigin
import app.search.InitialFiltersSelection
import app.search.ListComponentId
import app.search.TextSearchData
import app.search.TriggerState
import restaurant.sorting.SortingData
import restaurant.sorting.SortingType

internal fun validateFiltersState(
    verticals: List<VerticalPage>,
    isDeliveryToggleSelected: Boolean,
    promotedPlacement: PromotedPlacement,
    sponsored: Option<Sponsored>,
    applicableFilters: List<Filter>,
    refineFilters: List<Filter>,
    hiddenFilters: List<Filter>,
    textSearchData: TextSearchData,
    selectedApplicableFilters: List<Filter>,
    selectedRefineFilters: List<Filter>,
    selectedHiddenFilters: List<Filter>,
    verticalApplicableFiltersThatWereSelected: Set<FilterKey>,
    verticalThatWasSelected: Option<VerticalId>,
    selectedSortingType: SortingType,
    isPartnerListRefreshing: Boolean,
    initialFiltersSelection: Option<InitialFiltersSelection>,
    initiallySelectedVerticalId: VerticalId,
    disablePromotedPlacementData: Boolean,
    unifiedTopRankEnabled: Boolean,
    applyRefineFiltersOnCarousels: Boolean,
    listComponentIdGenerator: () -> String,
): FiltersState {
    // The concatenation order (applicable, then refine, then hidden) is the order filters keep
    // through resolveFilters and into each vertical's filter list.
    val allFilters = applicableFilters + refineFilters + hiddenFilters

    // The listed values follow the order of createFiltersState's parameters after filters, so the
    // two lists have to stay aligned.
    return allFilters
        .resolveFilters(
            selectedApplicableFilters = selectedApplicableFilters,
            selectedRefineFilters = selectedRefineFilters,
            selectedHiddenFilters = selectedHiddenFilters,
            isPartnerListRefreshing = isPartnerListRefreshing,
            initialFiltersSelection = initialFiltersSelection,
            selectedVerticalId = initiallySelectedVerticalId,
        )
        .let(
            // Every argument except the resolved filters is bound up front.
            ::createFiltersState.partialFifteen(
                verticals,
                isDeliveryToggleSelected,
                promotedPlacement,
                sponsored,
                isPartnerListRefreshing,
                textSearchData,
                verticalApplicableFiltersThatWereSelected,
                verticalThatWasSelected,
                selectedSortingType,
                initialFiltersSelection,
                disablePromotedPlacementData,
                unifiedTopRankEnabled,
                applyRefineFiltersOnCarousels,
                listComponentIdGenerator,
            ),
        )
}

/**
 * Returns a copy of the receiver in which each filter's selection is decided either by the initial
 * selection or, during a refresh, by the previously selected lists.
 */
private fun List<Filter>.resolveFilters(
    selectedApplicableFilters: List<Filter>,
    selectedRefineFilters: List<Filter>,
    selectedHiddenFilters: List<Filter>,
    isPartnerListRefreshing: Boolean,
    initialFiltersSelection: Option<InitialFiltersSelection>,
    selectedVerticalId: VerticalId,
): List<Filter> {
    // Without an initial selection, a refresh copies each filter's earlier selection back in,
    // while a non-refresh keeps the incoming filters exactly as they are.
    if (initialFiltersSelection.isNone()) {
        return map { filter ->
            if (isPartnerListRefreshing) {
                filter.mergeSelectedFilter(selectedApplicableFilters, selectedRefineFilters, selectedHiddenFilters)
            } else {
                filter
            }
        }
    }

    // Filters named in the initial selection for the selected vertical start out pre-applied.
    return initialFiltersSelection.fold(
        this,
        { selection ->
            val selectedFilterIds = selection.applicableFilters.getOrElse(emptyList())
            // A missing list in the selection counts as empty, so a selection carrying neither
            // list leaves every filter unselected.
            val selectedRefineAndHiddenFilterIds = selection.refineAndHiddenFilters.getOrElse(emptyList())

            // In this branch the previously selected lists are ignored even while refreshing, and
            // every filter's selection is replaced.
            map { filter ->
                val filterSelection = if (filter.id in selectedFilterIds && filter.verticalId == selectedVerticalId ||
                    filter.id in selectedRefineAndHiddenFilterIds && filter.verticalId == selectedVerticalId
                ) {
                    Filter.FilterSelection.SelectedFilter(
                        some(FilterOrigin.PRE_APPLIED),
                    )
                } else {
                    Filter.FilterSelection.UnselectedFilter(fp.none())
                }

                filter.copy(selection = filterSelection)
            }
        },
    )
}

/**
 * Narrows the filters to one vertical and searches the partners of all verticals with them. It
 * returns the resulting partners paired with the vertical's filters after their counts have been
 * applied.
 */
internal fun partitionFiltersForVertical(
    vertical: VerticalPage,
    allPartnersFromAllVerticals: List<Restaurant>,
    filters: List<Filter>,
    isDeliveryToggleSelected: Boolean,
    textSearchActivated: Boolean,
    selectedSortingType: SortingType,
    promotedPlacement: PromotedPlacement,
    sponsored: Option<Sponsored>,
    disablePromotedPlacementData: Boolean,
    unifiedTopRankEnabled: Boolean,
): Pair<List<Restaurant>, List<Filter>> {
    // Filters of other verticals are dropped here, so neither the search nor the counts see them.
    val filtersForVertical = filters.filter { it.verticalId == vertical.verticalId }

    val (partners, filterCounts) = buildSearchResults(
        filters = filtersForVertical,
        vertical = vertical,
        allPartnersFromAllVerticals = allPartnersFromAllVerticals,
        isDeliveryToggleSelected = isDeliveryToggleSelected,
        textSearchActivated = textSearchActivated,
        selectedSortingType = selectedSortingType,
        promotedPlacement = promotedPlacement,
        sponsored = sponsored,
        disablePromotedPlacementData = disablePromotedPlacementData,
        unifiedTopRankEnabled = unifiedTopRankEnabled,
    )

    return partners to applyFilterCounts(filtersForVertical, filterCounts)
}

/**
 * Restores a filter's earlier selection by looking for an entry with the same id and verticalId in
 * the previously selected lists.
 */
private fun Filter.mergeSelectedFilter(
    selectedApplicableFilters: List<Filter>,
    selectedRefineFilters: List<Filter>,
    selectedHiddenFilters: List<Filter>,
): Filter {
    // The lists are searched in applicable, refine, hidden order, so if a key appears in more than
    // one list, the earliest match wins.
    val selectedFilter = (selectedApplicableFilters + selectedRefineFilters + selectedHiddenFilters)
        .firstOrNull { selectedFilter ->
            selectedFilter.id == this.id && selectedFilter.verticalId == this.verticalId
        }

    return if (selectedFilter != null) {
        // Only the selection is taken from the earlier filter, and every other field stays as on
        // the fresh filter.
        this.copy(selection = selectedFilter.selection)
    } else {
        // A filter absent from all three lists is explicitly cleared rather than left with its
        // incoming selection.
        this.copy(selection = Filter.FilterSelection.UnselectedFilter(none()))
    }
}

private fun createFiltersState(
    filters: List<Filter>,
    verticals: List<VerticalPage>,
    isDeliveryToggleSelected: Boolean,
    promotedPlacement: PromotedPlacement,
    sponsored: Option<Sponsored>,
    isPartnerListRefreshing: Boolean,
    textSearchData: TextSearchData,
    verticalApplicableFiltersThatWereSelected: Set<FilterKey>,
    verticalThatWasSelected: Option<VerticalId>,
    selectedSortingType: SortingType,
    initialFiltersSelection: Option<InitialFiltersSelection>,
    disablePromotedPlacementData: Boolean,
    unifiedTopRankEnabled: Boolean,
    applyRefineFiltersOnCarousels: Boolean,
    listComponentIdGenerator: () -> String,
): FiltersState {
    // A sorting type inside the initial selection wins and is tagged PRE_APPLIED. Otherwise the
    // current selectedSortingType is used with no origin; for example, no initial selection gives
    // (selectedSortingType, none).
    val (initialSortingType, initialSortingOrigin) = initialFiltersSelection
        .flatMap { it.sortingType }
        .fold(selectedSortingType to none<FilterOrigin>(), { it to some(FilterOrigin.PRE_APPLIED) })
    val verticalIdPartnerFilterIndex = verticals.associate { vertical ->
        val partnersFromAllVerticals = verticals.flatMap { it.partners }.distinctBy { it.restaurantId }
        val (partnerList, filteredFilters) = partitionFiltersForVertical(
            vertical = vertical,
            allPartnersFromAllVerticals = partnersFromAllVerticals,
            filters = filters,
            isDeliveryToggleSelected = isDeliveryToggleSelected,
            textSearchActivated = textSearchData.textSearchActivated,
            selectedSortingType = initialSortingType,
            promotedPlacement = promotedPlacement,
            sponsored = sponsored,
            disablePromotedPlacementData = disablePromotedPlacementData,
            unifiedTopRankEnabled = unifiedTopRankEnabled,
        )

        // Filters are keyed by id, kind and verticalId. If two filters share a key, associateBy
        // keeps the last one.
        vertical.verticalId to (partnerList to filteredFilters.associateBy { FilterKey(filterId = it.id, filterType = it.kind, verticalId = it.verticalId) })
    }
    // partnerIndex and verticalIdFilterIndex share their keys with the verticals list, so the
    // getValue calls below always find an entry.
    val partnerIndex = verticalIdPartnerFilterIndex.mapValues { it.value.first }
    val verticalIdFilterIndex = verticalIdPartnerFilterIndex.mapValues { it.value.second }

    return FiltersState(
        selectedPartners = verticalIdPartnerFilterIndex.mapValues { it.value.first },
        selectedCarousels = verticals.associate { vertical ->
            vertical.verticalId to getVerticalItemsFiltered(
                vertical = vertical,
                textSearchActivated = textSearchData.textSearchActivated,
                applyRefineFiltersOnCarousels = applyRefineFiltersOnCarousels,
                filters = verticalIdFilterIndex.getValue(vertical.verticalId),
                sortingType = initialSortingType,
                selectedPartners = partnerIndex.getValue(vertical.verticalId),
            )
        },
        verticals = verticals,
        contents = verticals.associate { it.verticalId to it.contents },
        promotedPlacement = promotedPlacement,
        filters = verticalIdFilterIndex,
        verticalApplicableFiltersThatWereSelected = verticals.associate { vertical ->
            val filters = when {
                // Earlier applicable-filter keys survive only for special verticals during a
                // refresh. Every other vertical starts with an empty set.
                vertical.selection.isSpecialVertical && isPartnerListRefreshing -> verticalApplicableFiltersThatWereSelected
                else -> emptySet()
            }

            vertical.verticalId to filters
        },
        verticalThatWasSelected = verticalThatWasSelected,
        sortingData = verticals.associate {
            // Only special verticals take the initial sorting type and its origin. The others are
            // reset to SortingType.default with no origin.
            val sortingData = when (it.selection.isSpecialVertical) {
                true -> SortingData(
                    sortingType = initialSortingType,
                    filterInputType = initialSortingOrigin,
                )
                false -> SortingData(
                    sortingType = SortingType.default,
                    filterInputType = none(),
                )
            }

            // The map is keyed by verticalId, so verticals that share an id keep only the last
            // entry.
            it.verticalId to sortingData
        },
        textSearchData = textSearchData,
        newFiltersOrSortingApplied = TriggerState.triggered(),
        listComponentId = ListComponentId(value = listComponentIdGenerator.invoke()),
        selectedBannerAuctionId = none(),
        sponsored = sponsored,
    )
}
