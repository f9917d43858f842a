package app.search.viewstate

import app.placement.LandingStyle
import app.placement.isSponsoredBanner
import app.sponsored.mergeCarouselItems
import app.verticals.findSelectedVertical
import app.search.domain.SearchState
import com.privomex.serp.api.display.CarouselMapper
import com.privomex.serp.api.display.DomainFilterMapper
import com.privomex.serp.api.display.LocationTooltipMapper
import com.privomex.serp.api.display.RestaurantMapper
import com.privomex.serp.api.display.SerpLayoutMapper
import com.privomex.serp.api.display.TextSearchMapper
import com.privomex.serp.api.display.VerticalMapper
import com.privomex.serp.api.filtering.FilterHelper
import fp.none
import fp.orElse
import fp.some

/**
 * The when is exhaustive over SearchState, so a new state fails to compile until it is mapped
 * here. The flags and logError are used only for content.
 */
fun toSearchViewState(
    searchScreenState: app.search.domain.SearchState,
    lazyFeatureFlags: app.search.LazyFeatureFlags,
    logError: (app.impression.ErrorDetails) -> Unit,
    featureFlags: app.search.FeatureFlags,
): SearchViewState =
    when (searchScreenState) {
        is SearchState.Loading -> toLoadingState(searchScreenState)

        is SearchState.ShowError -> toErrorState(searchScreenState)

        is SearchState.ShowContent -> toContentState(
            state = searchScreenState,
            lazyFeatureFlags = lazyFeatureFlags,
            featureFlags = featureFlags,
            logError = logError,
        )
    }

private fun toLoadingState(
    state: SearchState.Loading,
) =
    SearchViewState.Loading(
        formattedSearchAddress = state.formattedSearchAddress,

        selectedScheduledDateTime = state.selectedScheduledDateTime,



        deliveryCollectionToggleMode = state.deliveryCollectionToggleData.deliveryCollectionToggleMode,
    )

private fun toContentState(
    state: SearchState.ShowContent,
    lazyFeatureFlags: app.search.LazyFeatureFlags,
    featureFlags: app.search.FeatureFlags,
    logError: (app.impression.ErrorDetails) -> Unit,
): SearchViewState.ShowContent {
    // Every per-vertical map below is read with getValue, so each one must hold an entry for this
    // id or mapping throws NoSuchElementException.
    val verticalPage = findSelectedVertical(state.filtersState.verticals)
    val verticalId = verticalPage.verticalId

    // on a landing vertical, fall back to the "all" vertical when none was selected
    val verticalThatWasSelected = if ((verticalPage.type == LandingStyle.some()) && lazyFeatureFlags.isLandingVerticalEnabled.invoke())
        state.filtersState.selectedVerticalId.orElse(app.placement.VerticalId(value = "all").some())
    else
        none()

    // Carousel items for this vertical are merged in, so the list also holds vendors shown in
    // carousels.
    val restaurantList = RestaurantMapper.toDisplayRestaurants(
        vendors = state.filtersState.restaurantsByVertical.getValue(verticalId),
        carouselVendors = mergeCarouselItems(state.filtersState.carouselItemsByVertical, verticalId),
    )

    val carousels = CarouselMapper.mapCarousels(state.filtersState.carouselsByVertical.getValue(verticalId), lazyFeatureFlags.isItemLevelCarouselEnabled)

    val verticals = VerticalMapper.toDisplayVerticals(state.filtersState.verticals)

    // Only this vertical's partner filters whose selection is a sponsored banner are passed as
    // promoted filters. The fees text is the flag value's toString, passed even when the flag is
    // disabled.
    val contents = SerpLayoutMapper.buildLayout(
        verticalId = verticalId,
        vendors = state.filtersState.restaurantsByVertical.getValue(verticalId),
        carousels = state.filtersState.carouselsByVertical.getValue(verticalId),
        promotedPartnerFilters = FilterHelper.filterByVertical(state.filtersState.partnerFiltersByVertical.getValue(verticalId).values.flatten(), verticalId).filter { isSponsoredBanner(it.selection) },
        selectedCarouselId = state.filtersState.selectedCarouselId,
        sortingType = state.filtersState.sortingTypeByVertical.getValue(verticalId),
        layoutData = state.filtersState.layoutByVertical.getValue(verticalId),
        logError = logError,
        understandingFeesText = featureFlags.understandingFeesFeature.value.toString(),
        understandingFeesEnabled = featureFlags.understandingFeesFeature.enabled,
    )

    // The three filter lists below all start from the same flattened partner filters of this
    // vertical. Only this one also receives the carousel filters.
    val carouselFilters = DomainFilterMapper.carouselFiltersWithSelected(state.filtersState.partnerFiltersByVertical.getValue(verticalId).values.flatten(), state.filtersState.carouselFiltersByVertical.getValue(verticalId))

    val applicableFilters = DomainFilterMapper.carouselFilters(state.filtersState.partnerFiltersByVertical.getValue(verticalId).values.flatten())

    val refineFilters = DomainFilterMapper.promotedFilters(state.filtersState.partnerFiltersByVertical.getValue(verticalId).values.flatten())

    // Unlike the lists above, this receives the partner filters still grouped, not flattened.
    val selectedHiddenFilters = DomainFilterMapper.filterLabels(state.filtersState.partnerFiltersByVertical.getValue(verticalId))

    // Only the sorting type is kept here, while buildLayout receives the whole per-vertical
    // sorting entry.
    val sortingType = state.filtersState.sortingTypeByVertical.getValue(verticalId).sortingType

    val textSearch = TextSearchMapper.toTextSearch(state.filtersState.selectedCarouselId)

    val textSearchSuggestions = TextSearchMapper.toSuggestionsState(state.textSearchSuggestionsState)

    // distinctBy keeps the first query for each text, then take(2) caps the list. For example, a,
    // b, a, c gives a, b. An empty input gives an empty list.
    val recentTextSearchQueries = kotlin.collections.v_2.k1(state.recentTextSearchQueries).distinctBy { it.query }.take(2)

    val promoBanners = state.promotionsState.promoBanners

    val promoBannerModal = state.promotionsState.promoBannerModal

    // This comes from the search state itself, not from promotionsState, so the two modal fields
    // can differ.
    val promoBannerModalFetchedFromSearchApi = state.promoBannerModal

    val isRefreshing = state.isPartnerListRefreshing

    val isSearchResultsInfoDialogActivated = state.togglesState.searchResultsInfoDialogActivated

    val sortByBottomSheetActivated = state.togglesState.sortByBottomSheetActivated

    val locationTooltip = LocationTooltipMapper.tooltipFor(state.locationTooltipState)

    val scrollToOtherCategories = state.togglesState.scrollToOtherCategories

    val newFiltersOrSortingApplied = state.filtersState.newFiltersOrSortingApplied

    val navigationTarget = state.navigationTarget

    val smartSearchPrompts = state.smartSearchPrompts

    val recentSearch = state.recentSearch

    val timeWhenDataWasFetchedFromNetwork = state.timeWhenDataWasFetchedFromNetwork

    val renvaLioUserId = state.renvaLioUserId



    return SearchViewState.ShowContent(
        formattedSearchAddress = state.formattedSearchAddress,

        // filter bar
        deliveryCollectionToggleMode = state.deliveryCollectionToggleData.deliveryCollectionToggleMode,

        verticalThatWasSelected = verticalThatWasSelected,
        selectedPartners = restaurantList,

        selectedCarousels = carousels,

        verticals = verticals,
        contents = contents,
        carouselFilters = carouselFilters,
        applicableFilters = applicableFilters,
        refineFilters = refineFilters,
        selectedHiddenFilters = selectedHiddenFilters,


        sortingType = sortingType,

        textSearchData = textSearch,
        textSearchSuggestionsData = textSearchSuggestions,
        recentTextSearchQueries = recentTextSearchQueries,

        promoBanners = promoBanners,
        promoBannerModal = promoBannerModal,
        promoBannerModalFetchedFromSearchApi = promoBannerModalFetchedFromSearchApi,

        isPartnerListRefreshing = isRefreshing,

        isSearchResultsInfoDialogActivated = isSearchResultsInfoDialogActivated,
        sortByBottomSheetActivated = sortByBottomSheetActivated,
        locationTooltip = locationTooltip,

        scrollToOtherCategories = scrollToOtherCategories,
        newFiltersOrSortingApplied = newFiltersOrSortingApplied,
        navigationTarget = navigationTarget,

        smartSearchPrompts = smartSearchPrompts,

        recentSearch = recentSearch,

        timeWhenDataWasFetchedFromNetwork = timeWhenDataWasFetchedFromNetwork,

        renvaLioUserId = renvaLioUserId,

        selectedScheduledDateTime = state.selectedScheduledDateTime,

        allPartnerIds = state.allPartnerIds,
    )
}

/**
 * Fields are copied through unchanged, and nothing here logs the error.
 */
private fun toErrorState(
    state: SearchState.ShowError,
) =
    SearchViewState.ShowError(
        // header
        formattedSearchAddress = state.formattedSearchAddress,

        selectedScheduledDateTime = state.selectedScheduledDateTime,

        // filter bar
        deliveryCollectionToggleMode = state.deliveryCollectionToggleData.deliveryCollectionToggleMode,

        errorType = state.errorType,

        httpErrorCode = state.httpErrorCode,
    )
