/*
 * Holds everything the restaurant list screen shows as one immutable value. It covers load status
 * and errors, the restaurants and their view types, search, sort, cuisine and filter selections,
 * banners, carousels, dish search and the location tooltip. Being a data class, a changed state
 * can be made with copy. Equality compares every constructor field, so two states are equal only
 * when all fields match.
 */
package restaurantlist.ui

import app.carousel.model.CarouselSection
import app.display.DisplayPromoBannerContainer
import app.display.DisplayVertical
import app.display.TextContent
import app.linkify.UiText
import app.status.ErrorSource
import app.status.LoadState
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import app.display2.DisplayRestaurant2
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import filter.DisplayFilter
import functional.types.Option2 as Option
import search.query.SearchSort

/**
 * No field has a default, so every value must be passed when the state is built. Only errorType,
 * errorCode, alternativeSearchLocationForTooltipCta and otherFilters can be null, and a null
 * otherFilters is a different value from an empty list. selectedLocationTooltipType is never null
 * itself, but the Option wraps a nullable action.
 */
data class RestaurantListScreenState(
    val screenStatus: LoadState,
    val errorType: ErrorSource?,
    val errorCode: Int?,
    val listViewTypes: List<RestaurantListViewType>,
    val displayRestaurants: List<DisplayRestaurant2>,
    val selectedCuisineFilters: List<String>,
    val verticals: List<DisplayVertical>,
    val sortingType: SearchSort,
    val searchAddress: String,
    val promoBanners: List<DisplayPromoBannerContainer>,
    val carouselData: List<CarouselSection>,
    val dishSearchActivated: Boolean,
    val dishSearchSuggestionsActivated: Boolean,
    val dishSearchQuery: String,
    val dishSearchUserInput: String,
    val searchResultsInfoDialogDisplayed: Boolean,
    val isRestaurantListRefreshing: Boolean,
    val localCuisineOrRestaurantSearchHasFocus: Boolean,
    val isDeliveryToggleSelected: Boolean,
    val selectedLocationTooltipType: Option<ProximityWarningAction?>,
    val alternativeSearchLocationForTooltipCta: RecentSearch?,
    val displayCuisineTypes: List<DisplayCuisineType>,
    val cuisineFiltersThatWereSelected: List<String>,
    val refineScreenFilters: List<DisplayFilter>,
    val otherFilters: List<DisplayFilter>?,
    val selectedHiddenFilters: List<String>,
    val smartSearchPlaceholder: TextContent,
    val stateInitialised: Boolean,
    val selectedScheduledDateTime: UiText,
)
