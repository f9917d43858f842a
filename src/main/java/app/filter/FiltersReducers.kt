package app.filter

import app.dispatchers.DispatcherProvider
import app.filters.validateFiltersState
import app.placement.AuctionId
import app.placement.Filter
import app.placement.FilterId
import app.placement.PromotedPlacement
import app.placement.Sponsored
import app.placement.VerticalId
import app.placement.VerticalPage
import app.placement.isSponsoredBanner
import app.search.FeatureFlags
import app.search.ScreenPresentation
import app.search.TextSearchData
import app.search.toFilterInputType
import app.verticals.getSelectedVerticalId
import app.verticals.toggleVerticalInput
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import com.privomex.serp.api.filtering.addSelectedFilterIfActive
import com.privomex.serp.api.filtering.resetAllFilters
import com.privomex.serp.api.filtering.toggleFilterInputType
import fp.map
import fp.none
import fp.orElse
import fp.some
import functional.types.Option2 as Option
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import restaurant.sorting.SortingData
import restaurant.sorting.SortingType

/**
 * Reducers of the filters machine. Each one changes the selected vertical's filters, the sorting or
 * the vertical selection, then rebuilds the whole FiltersState through validateFiltersState (the
 * same path the search response takes) on the default dispatcher, so partners, carousels and
 * filter counts always match the selections.
 */

/** The three filter kinds (applicable, refine, hidden), in the order the search response lists them. */
private val filterKinds = listOf(Filter.FilterKind.DefaultKind, Filter.FilterKind.CompactKind, Filter.FilterKind.HighlightedKind)

/**
 * Rebuilds the state from its verticals and filters with the given changes. Selections are carried
 * over as on a partner-list refresh; the selected vertical keeps its sorting (with its origin) and
 * its set of applicable filters that were selected; the list gets a new component id and the
 * new-filters trigger fires.
 */
private fun rebuildFiltersState(
    state: FiltersState,
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    listComponentIdGenerator: () -> String,
    verticals: List<VerticalPage> = state.verticals,
    filters: Map<VerticalId, Map<FilterKey, Filter>> = state.filters,
    verticalApplicableFiltersThatWereSelected: Map<VerticalId, Set<FilterKey>> = state.verticalApplicableFiltersThatWereSelected,
    sortingData: Map<VerticalId, SortingData> = state.sortingData,
    verticalThatWasSelected: Option<VerticalId> = state.verticalThatWasSelected,
    textSearchData: TextSearchData = state.textSearchData,
    promotedPlacement: PromotedPlacement = state.promotedPlacement,
    sponsored: Option<Sponsored> = state.sponsored,
    selectedBannerAuctionId: Option<AuctionId> = state.selectedBannerAuctionId,
): FiltersState {
    val selectedVerticalId = getSelectedVerticalId(verticals)
    val allFilters = filters.values.flatMap { it.values }
    val selectedFilters = allFilters.filter { it.selection.isSponsoredBanner() }
    val selectedSorting = sortingData[selectedVerticalId] ?: SortingData(SortingType.default, none())
    val rebuilt = validateFiltersState(
        verticals = verticals,
        isDeliveryToggleSelected = isDeliveryToggleSelected,
        promotedPlacement = promotedPlacement,
        sponsored = sponsored,
        applicableFilters = allFilters.filter { it.kind == Filter.FilterKind.DefaultKind },
        refineFilters = allFilters.filter { it.kind == Filter.FilterKind.CompactKind },
        hiddenFilters = allFilters.filter { it.kind == Filter.FilterKind.HighlightedKind },
        textSearchData = textSearchData,
        selectedApplicableFilters = selectedFilters.filter { it.kind == Filter.FilterKind.DefaultKind },
        selectedRefineFilters = selectedFilters.filter { it.kind == Filter.FilterKind.CompactKind },
        selectedHiddenFilters = selectedFilters.filter { it.kind == Filter.FilterKind.HighlightedKind },
        verticalApplicableFiltersThatWereSelected = verticalApplicableFiltersThatWereSelected[selectedVerticalId].orEmpty(),
        verticalThatWasSelected = verticalThatWasSelected,
        selectedSortingType = selectedSorting.sortingType,
        isPartnerListRefreshing = true,
        initialFiltersSelection = none(),
        initiallySelectedVerticalId = selectedVerticalId,
        disablePromotedPlacementData = featureFlags.disablePromotedPlacementData,
        unifiedTopRankEnabled = featureFlags.unifiedTopRankEnabled,
        applyRefineFiltersOnCarousels = featureFlags.applyRefineFiltersOnCarousels,
        listComponentIdGenerator = listComponentIdGenerator,
    )
    return rebuilt.copy(
        sortingData = rebuilt.sortingData + (selectedVerticalId to selectedSorting),
        selectedBannerAuctionId = selectedBannerAuctionId,
    )
}

/** Runs the rebuild on the default dispatcher and replaces the state with its result. */
private suspend fun State<FiltersState>.rebuild(
    dispatchers: DispatcherProvider,
    build: (FiltersState) -> FiltersState,
): ChangedState<FiltersState> {
    val newState = withContext(dispatchers.defaultDispatcher()) { build(snapshot) }
    return mutate { newState }
}

/**
 * Switches one filter of the selected vertical on or off. A toggled applicable (default kind)
 * filter is remembered among the vertical's applicable filters that were selected.
 */
internal suspend fun toggleFilter(
    filterId: FilterId,
    filterType: Filter.FilterKind,
    source: ScreenPresentation,
    selectedVerticalId: VerticalId,
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> = state.rebuild(dispatchers) { current ->
    val verticalFilters = current.filters[selectedVerticalId].orEmpty()
    val wereSelected = current.verticalApplicableFiltersThatWereSelected[selectedVerticalId].orEmpty()
    rebuildFiltersState(
        current,
        isDeliveryToggleSelected,
        featureFlags,
        listComponentIdGenerator,
        filters = current.filters + (selectedVerticalId to toggleFilterInputType(verticalFilters, filterId, filterType, source.toFilterInputType(), selectedVerticalId)),
        verticalApplicableFiltersThatWereSelected = current.verticalApplicableFiltersThatWereSelected + (
            selectedVerticalId to addSelectedFilterIfActive(verticalFilters, filterId, selectedVerticalId, wereSelected)
        ),
    )
}

/**
 * Unselects every filter of the selected vertical and puts its sorting back to the default. The
 * text search stays.
 */
internal suspend fun clearFilters(
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> = state.rebuild(dispatchers) { current ->
    val selectedVerticalId = getSelectedVerticalId(current.verticals)
    rebuildFiltersState(
        current,
        isDeliveryToggleSelected,
        featureFlags,
        listComponentIdGenerator,
        filters = current.filters + (selectedVerticalId to resetAllFilters(current.filters[selectedVerticalId].orEmpty())),
        verticalApplicableFiltersThatWereSelected = current.verticalApplicableFiltersThatWereSelected + (selectedVerticalId to emptySet()),
        sortingData = current.sortingData + (selectedVerticalId to SortingData(SortingType.default, none())),
    )
}

/** Sorts the selected vertical's list by the chosen type, recording where the choice came from. */
internal suspend fun switchSorting(
    sortingType: SortingType,
    source: ScreenPresentation,
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> = state.rebuild(dispatchers) { current ->
    rebuildFiltersState(
        current,
        isDeliveryToggleSelected,
        featureFlags,
        listComponentIdGenerator,
        sortingData = current.sortingData +
            (getSelectedVerticalId(current.verticals) to SortingData(sortingType, some(source.toFilterInputType()))),
    )
}

/**
 * Selects another vertical; the one selected before becomes verticalThatWasSelected. Selecting
 * the vertical that is already selected (or an unknown one) changes nothing.
 */
internal suspend fun toggleVertical(
    verticalId: VerticalId,
    source: ScreenPresentation,
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> =
    updateVerticalSelection(
        verticalId,
        isDeliveryToggleSelected,
        featureFlags,
        state,
        none(),
        dispatchers,
        listComponentIdGenerator,
    ) { verticals, id -> toggleVerticalInput(verticals, id, source.toFilterInputType()) }

/**
 * Changes the vertical selection with selectVertical, which returns the new verticals and the id
 * selected before (none when nothing changed). The banner auction that led here is kept.
 */
internal suspend fun updateVerticalSelection(
    verticalId: VerticalId,
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    auctionId: Option<AuctionId>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
    selectVertical: (List<VerticalPage>, VerticalId) -> Pair<List<VerticalPage>, Option<VerticalId>>,
): ChangedState<FiltersState> {
    val (verticals, previousVerticalId) = selectVertical(state.snapshot.verticals, verticalId)
    if (previousVerticalId !is Option.Some) return state.noChange()
    return state.rebuild(dispatchers) { current ->
        rebuildFiltersState(
            current,
            isDeliveryToggleSelected,
            featureFlags,
            listComponentIdGenerator,
            verticals = verticals,
            verticalThatWasSelected = previousVerticalId,
            selectedBannerAuctionId = auctionId,
        )
    }
}

/** Selects the given filters (of any kind) on the given vertical's map, keeping those already on. */
private fun enableFilters(
    current: FiltersState,
    verticalId: VerticalId,
    filterIds: List<FilterId>,
    source: ScreenPresentation,
    enableFilterSelection: (Map<FilterKey, Filter>, FilterId, Filter.FilterKind, app.search.FilterOrigin, VerticalId) -> Map<FilterKey, Filter>,
): Pair<Map<VerticalId, Map<FilterKey, Filter>>, Map<VerticalId, Set<FilterKey>>> {
    val verticalFilters = current.filters[verticalId].orEmpty()
    val enabled = filterIds.fold(verticalFilters) { filters, filterId ->
        filterKinds.fold(filters) { acc, kind -> enableFilterSelection(acc, filterId, kind, source.toFilterInputType(), verticalId) }
    }
    val wereSelected = filterIds.fold(current.verticalApplicableFiltersThatWereSelected[verticalId].orEmpty()) { acc, filterId ->
        addSelectedFilterIfActive(verticalFilters, filterId, verticalId, acc)
    }
    return (current.filters + (verticalId to enabled)) to
        (current.verticalApplicableFiltersThatWereSelected + (verticalId to wereSelected))
}

/** Switches the given filters on for the selected vertical (e.g. from a banner). */
internal suspend fun applyFilters(
    selectedVerticalId: VerticalId,
    isDeliveryToggleSelected: Boolean,
    filterIds: List<FilterId>,
    source: ScreenPresentation,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> = state.rebuild(dispatchers) { current ->
    val (filters, wereSelected) = enableFilters(current, selectedVerticalId, filterIds, source, FilterSelectionEnabler)
    rebuildFiltersState(
        current,
        isDeliveryToggleSelected,
        featureFlags,
        listComponentIdGenerator,
        filters = filters,
        verticalApplicableFiltersThatWereSelected = wereSelected,
    )
}

/**
 * Selects the vertical (an already selected one stays selected) and switches the given filters on
 * for it, remembering the banner auction that led here.
 */
internal suspend fun applyFiltersForVertical(
    verticalId: VerticalId,
    isDeliveryToggleSelected: Boolean,
    filterIds: List<FilterId>,
    source: ScreenPresentation,
    auctionId: Option<AuctionId>,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> = state.rebuild(dispatchers) { current ->
    val (verticals, previousVerticalId) = toggleVerticalInput(current.verticals, verticalId, source.toFilterInputType())
    val (filters, wereSelected) = enableFilters(current, getSelectedVerticalId(verticals), filterIds, source, FilterSelectionEnabler2)
    rebuildFiltersState(
        current,
        isDeliveryToggleSelected,
        featureFlags,
        listComponentIdGenerator,
        verticals = verticals,
        filters = filters,
        verticalApplicableFiltersThatWereSelected = wereSelected,
        verticalThatWasSelected = previousVerticalId.orElse(current.verticalThatWasSelected),
        selectedBannerAuctionId = auctionId,
    )
}

/**
 * Ends the text search: the dish results are dropped from the partners, the sponsored data and the
 * promoted placement, and the list is built again without the query.
 */
internal suspend fun clearTextSearch(
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> {
    val newState = withContext(dispatchers.defaultDispatcher()) {
        val verticals = async(block = UpdatedVerticalsCoroutine(state))
        val sponsored = async(block = UpdatedSponsoredCoroutine(state))
        val promotedPlacement = async(block = UpdatedPromotedPlacementCoroutine(state))
        rebuildFiltersState(
            state.snapshot,
            isDeliveryToggleSelected,
            featureFlags,
            listComponentIdGenerator,
            verticals = verticals.await(),
            textSearchData = TextSearchData(
                textSearchActivated = false,
                textSearchQuery = none(),
                textSearchQuerySource = none(),
                filterInputType = none(),
            ),
            promotedPlacement = promotedPlacement.await(),
            sponsored = sponsored.await(),
        )
    }
    return state.mutate { newState }
}

/**
 * A pull to refresh: the list is built again with every selection kept, so it gets a new component
 * id and the new-filters trigger fires.
 */
internal suspend fun refresh(
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> = state.rebuild(dispatchers) { current ->
    rebuildFiltersState(current, isDeliveryToggleSelected, featureFlags, listComponentIdGenerator)
}

/**
 * Unselects the filters of every vertical, puts every sorting back to the default and ends the text
 * search (its dish results dropped as in clearTextSearch). The vertical selection stays.
 */
internal suspend fun reset(
    isDeliveryToggleSelected: Boolean,
    featureFlags: FeatureFlags,
    state: State<FiltersState>,
    dispatchers: DispatcherProvider,
    listComponentIdGenerator: () -> String,
): ChangedState<FiltersState> {
    val newState = withContext(dispatchers.defaultDispatcher()) {
        val verticals = async(block = UpdatedVerticalsCoroutine(state))
        val sponsored = async(block = UpdatedSponsoredCoroutine(state))
        val promotedPlacement = async(block = UpdatedPromotedPlacementCoroutine(state))
        val current = state.snapshot
        rebuildFiltersState(
            current,
            isDeliveryToggleSelected,
            featureFlags,
            listComponentIdGenerator,
            verticals = verticals.await(),
            filters = current.filters.mapValues { (_, filters) -> resetAllFilters(filters) },
            verticalApplicableFiltersThatWereSelected = current.verticalApplicableFiltersThatWereSelected.mapValues { emptySet() },
            sortingData = current.sortingData.mapValues { SortingData(SortingType.default, none()) },
            textSearchData = TextSearchData(
                textSearchActivated = false,
                textSearchQuery = none(),
                textSearchQuerySource = none(),
                filterInputType = none(),
            ),
            promotedPlacement = promotedPlacement.await(),
            sponsored = sponsored.await(),
        )
    }
    return state.mutate { newState }
}

/** The partners keep no dish-search products. */
internal fun removeTextSearchProducts(verticals: List<VerticalPage>): List<VerticalPage> =
    verticals.map { vertical ->
        vertical.copy(partners = vertical.partners.map { it.copy(textSearchProducts = emptyList()) })
    }

/** The sponsored data keeps no dish-search restaurants. */
internal fun clearSponsored(sponsored: Option<Sponsored>): Option<Sponsored> =
    sponsored.map { it.copy(textSearchRestaurants = emptyList()) }

/** The promoted placement keeps no dish-search restaurants. */
internal fun clearPromotedPlacement(promotedPlacement: PromotedPlacement): PromotedPlacement =
    promotedPlacement.copy(textSearchRestaurants = emptyList())
