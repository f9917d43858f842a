/*
 * Models the three states a search screen can be in: loading, error and content. All three carry
 * the formatted search address, the optional scheduled date-time and the delivery/collection
 * toggle mode. ShowError adds the error kind and an optional HTTP code, and ShowContent adds the
 * results, filters, search data, banners, dialog flags and triggers. Values are built by
 * toSearchViewState from the domain SearchState, one case for each of its cases.
 */
package app.search.viewstate

import app.search.ScheduledDateTime
import app.search.ToggleMode
import functional.types.Option2 as Option

/**
 * Because the interface is sealed, a when over it must handle Loading, ShowError and ShowContent,
 * so adding a case breaks every exhaustive when until that case is handled.
 */
sealed interface SearchViewState {

    /**
     * Carries no partner, carousel or filter data, only the header and filter-bar values.
     */
    data class Loading(
        // header
        val formattedSearchAddress: app.search.FormattedSearchAddress,

        val selectedScheduledDateTime: Option<ScheduledDateTime>,

        // filter bar
        val deliveryCollectionToggleMode: ToggleMode,
    ) : SearchViewState

    /**
     * errorType is always present, while httpErrorCode is an Option that the mapper forwards
     * unchanged and that may be empty.
     */
    data class ShowError(
        // header
        val formattedSearchAddress: app.search.FormattedSearchAddress,

        val selectedScheduledDateTime: Option<ScheduledDateTime>,

        // filter bar
        val deliveryCollectionToggleMode: app.search.ToggleMode,

        val errorType: app.search.ErrorType2,

        val httpErrorCode: Option<app.search.HttpErrorCode>,
    ) : SearchViewState

    /**
     * allPartnerIds, the last field, is the only one with a default, an empty set, and it is the
     * only field that may be left out on construction; the three fields in the scrolling/events
     * group are TriggerState values rather than plain flags.
     */
    data class ShowContent(

        //header
        val formattedSearchAddress: app.search.FormattedSearchAddress,


        // filter bar
        val deliveryCollectionToggleMode: app.search.ToggleMode,


        // restaurant list
        val selectedPartners: List<app.display2.DisplayRestaurant2>,

        // carousel
        val selectedCarousels: List<app.display2.DisplayCarouselContent>,

        val verticals: List<app.display2.DisplayVertical>,
        val verticalThatWasSelected: Option<app.placement.VerticalId>,

        // restaurant list, carousel, zero state, footer, etc..
        val contents: List<app.display2.DisplayItem>,


        // sort/filter
        val carouselFilters: List<app.display2.DisplayFilter>,
        val applicableFilters: List<app.display2.DisplayFilter>,
        val refineFilters: List<app.display2.DisplayFilter>,

        val selectedHiddenFilters: List<app.placement.FilterTitle>,
        val sortingType: restaurant.sorting.SortingType,

        // search
        val textSearchData: app.display2.DisplayTextSearchData,
        val textSearchSuggestionsData: app.display2.DisplayTextSearchSuggestionsData,
        val recentTextSearchQueries: List<com.privomex.serp.api.api.model.TextSearchQuery>,


        // promo banners
        val promoBanners: List<app.search.PromoBanner>,
        val promoBannerModal: Option<app.search.PromoBanner.DisplayModal>,
        val promoBannerModalFetchedFromSearchApi: Option<app.placement.BannerModal>,

        // loading indicator
        val isPartnerListRefreshing: Boolean,

        // dialogs
        val isSearchResultsInfoDialogActivated: Boolean,
        val sortByBottomSheetActivated: Boolean,
        val locationTooltip: Option<address.AddressPromptType>,


        // scrolling/events
        val scrollToOtherCategories: app.search.TriggerState<Unit>,
        val newFiltersOrSortingApplied: app.search.TriggerState<Unit>,
        val navigationTarget: app.search.TriggerState<app.search.Screen2>,


        // misc
        val smartSearchPrompts: Map<app.placement.VerticalId, List<String>>,
        val recentSearch: Option<address.RecentSearch>,
        val timeWhenDataWasFetchedFromNetwork: app.model2.FetchTimestamp,
        val renvaLioUserId: Option<String>,

        val selectedScheduledDateTime: Option<ScheduledDateTime>,

        val allPartnerIds: Set<app.placement.PartnerId2> = emptySet(),
    ) : SearchViewState
}
