/*
 * Turns the domain SearchState into the SearchViewState the screen renders, picking the view case
 * from the state's case. The loading and error states forward a few header and filter-bar values,
 * while the content state does the real work. There the selected vertical is looked up first, and
 * its id then picks one entry from each per-vertical map of filtersState to build the restaurants,
 * carousels, layout contents, the three filter lists and the sorting type. Most other fields pass
 * through unchanged, and feature flags control the landing-vertical fallback, item-level carousels
 * and the fees info section.
 */
package app.search.viewstate

import app.placement.LandingStyle
import app.placement.isSponsoredBanner
import app.sponsored.mergeCarouselItems
import app.verticals.findSelectedVertical
import app.search.domain.SearchState
import com.privomex.serp.api.display.buildLayout
import com.privomex.serp.api.display.carouselFilters as applicableCarouselFilters
import com.privomex.serp.api.display.carouselFiltersWithSelected
import com.privomex.serp.api.display.filterLabels
import com.privomex.serp.api.display.mapCarousels
import com.privomex.serp.api.display.promotedFilters
import com.privomex.serp.api.display.toDisplayRestaurants
import com.privomex.serp.api.display.toDisplayVerticals
import com.privomex.serp.api.display.toSuggestionsState
import com.privomex.serp.api.display.toTextSearch
import com.privomex.serp.api.display.tooltipFor
import com.privomex.serp.api.filtering.filterByVerticalType
import fp.none
import fp.orElse
import fp.some

/**
 * Dispatches on the state's case. Only the content branch uses the flags and the error logger, and
 * it hands the logger on to buildLayout.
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

/**
 * Reads toggleMode out of deliveryCollectionToggleData and forwards the other two values as they
 * are.
 */
private fun toLoadingState(
    state: SearchState.Loading,
) =
    SearchViewState.Loading(
        formattedSearchAddress = state.formattedSearchAddress,

        selectedScheduledDateTime = state.selectedScheduledDateTime,



        deliveryCollectionToggleMode = state.deliveryCollectionToggleData.toggleMode,
    )

/**
 * Builds the content view state. The selectedFilters given to buildLayout are this vertical's
 * filters, first narrowed by filterByVerticalType and then kept only where isSponsoredBanner holds
 * for their selection.
 */
private fun toContentState(
    state: SearchState.ShowContent,
    lazyFeatureFlags: app.search.LazyFeatureFlags,
    featureFlags: app.search.FeatureFlags,
    logError: (app.impression.ErrorDetails) -> Unit,
): SearchViewState.ShowContent {
    // The vertical found here drives every lookup below, and its type also decides the landing
    // fallback.
    val verticalPage = findSelectedVertical(state.filtersState.verticals)
    // getValue throws NoSuchElementException when a key is missing. selectedPartners,
    // selectedCarousels, filters, sortingData, contents and
    // verticalApplicableFiltersThatWereSelected must therefore each hold an entry for this id.
    val verticalId = verticalPage.verticalId

    // on a landing vertical, fall back to the "all" vertical when none was selected
    val verticalThatWasSelected = if ((verticalPage.type == some(LandingStyle.Default)) && lazyFeatureFlags.isLandingVerticalEnabled.invoke())
        // orElse keeps a stored selection and uses the "all" id only when that selection is empty.
        // When the type is not some(Default), or the flag returns false, the result is none even
        // if a selection was stored.
        state.filtersState.verticalThatWasSelected.orElse(app.placement.VerticalId(value = "all").some())
    else
        none()

    // Sponsored items are merged for this vertical by mergeCarouselItems and passed in alongside
    // the vertical's selected partners.
    val restaurantList = toDisplayRestaurants(
        state.filtersState.selectedPartners.getValue(verticalId),
        mergeCarouselItems(state.filtersState.sponsored, verticalId),
    )

    // The item-level carousel flag is handed over as it is rather than invoked here, unlike
    // isLandingVerticalEnabled above.
    val carousels = mapCarousels(state.filtersState.selectedCarousels.getValue(verticalId), lazyFeatureFlags.isItemLevelCarouselEnabled)

    // Built from all verticals, not only the selected one.
    val verticals = toDisplayVerticals(state.filtersState.verticals)

    // Only this vertical's filters (hidden ones only when selected) that are selected are passed as
    // the selected filters. The fees section title is shown when the feature gives one.
    val contents = buildLayout(
        verticalId = verticalId,
        selectedPartners = state.filtersState.selectedPartners.getValue(verticalId),
        selectedCarousels = state.filtersState.selectedCarousels.getValue(verticalId),
        selectedFilters = filterByVerticalType(state.filtersState.filters.getValue(verticalId).values.toList(), verticalId).filter { it.selection.isSponsoredBanner() },
        textSearchData = state.filtersState.textSearchData,
        sortingData = state.filtersState.sortingData.getValue(verticalId),
        contents = state.filtersState.contents.getValue(verticalId),
        logError = logError,
        infoSectionTitle = featureFlags.understandingFeesFeature.infoSectionTitle.orEmpty(),
        shouldHideInfoSectionOnFilteredState = featureFlags.understandingFeesFeature.shouldHideOnFilteredState,
    )

    // The three filter lists below all start from the same filters of this vertical. Only this
    // one also receives the applicable filters that were selected.
    val carouselFilters = carouselFiltersWithSelected(state.filtersState.filters.getValue(verticalId).values.toList(), state.filtersState.verticalApplicableFiltersThatWereSelected.getValue(verticalId))

    val applicableFilters = applicableCarouselFilters(state.filtersState.filters.getValue(verticalId).values.toList())

    val refineFilters = promotedFilters(state.filtersState.filters.getValue(verticalId).values.toList())

    // Unlike the lists above, this receives the filters still keyed, not as a list.
    val selectedHiddenFilters = filterLabels(state.filtersState.filters.getValue(verticalId))

    // Reads the same per-vertical sortingData entry that buildLayout received.
    val sortingType = state.filtersState.sortingData.getValue(verticalId).sortingType

    val textSearch = toTextSearch(state.filtersState.textSearchData)

    // Unlike the other text search data, the suggestions come from the top-level state rather than
    // from filtersState.
    val textSearchSuggestions = toSuggestionsState(state.textSearchSuggestionsState)

    // The newest query is last in the stored list, so it is reversed first. distinctBy keeps the
    // first query for each text, then take(2) caps the list. For example, c, a, b, a gives a, b.
    // An empty input gives an empty list.
    val recentTextSearchQueries = state.recentTextSearchQueries.reversed().distinctBy { it.query }.take(2)

    // From here to renvaLioUserId, the values are taken from the state without change, apart from
    // one.
    val promoBanners = state.promotionsState.promoBanners

    val promoBannerModal = state.promotionsState.promoBannerModal

    // This modal is read from the state itself, while the one above comes from promotionsState.
    // Both are kept as separate fields.
    val promoBannerModalFetchedFromSearchApi = state.promoBannerModal

    val isRefreshing = state.isPartnerListRefreshing

    val isSearchResultsInfoDialogActivated = state.togglesState.isSearchResultsInfoDialogActivated

    val sortByBottomSheetActivated = state.togglesState.isSortByBottomSheetActivated

    // The only value in this block that passes through a mapping function.
    val locationTooltip = tooltipFor(state.locationTooltipState)

    val scrollToOtherCategories = state.togglesState.scrollToOtherCategories

    // Comes from filtersState, while the other two triggers come from togglesState or from the
    // top-level state.
    val newFiltersOrSortingApplied = state.filtersState.newFiltersOrSortingApplied

    val navigationTarget = state.navigationTarget

    val smartSearchPrompts = state.smartSearchPrompts

    val recentSearch = state.recentSearch

    val timeWhenDataWasFetchedFromNetwork = state.timeWhenDataWasFetchedFromNetwork

    val renvaLioUserId = state.renvaLioUserId



    // allPartnerIds is passed explicitly, so the constructor's empty-set default is not used here.
    return SearchViewState.ShowContent(
        formattedSearchAddress = state.formattedSearchAddress,

        // filter bar
        deliveryCollectionToggleMode = state.deliveryCollectionToggleData.toggleMode,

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
 * Works like toLoadingState but also forwards errorType and httpErrorCode. The HTTP code stays an
 * Option and may be empty.
 */
private fun toErrorState(
    state: SearchState.ShowError,
) =
    SearchViewState.ShowError(
        // header
        formattedSearchAddress = state.formattedSearchAddress,

        selectedScheduledDateTime = state.selectedScheduledDateTime,

        // filter bar
        deliveryCollectionToggleMode = state.deliveryCollectionToggleData.toggleMode,

        errorType = state.errorType,

        httpErrorCode = state.httpErrorCode,
    )
