/*
 * Bundles everything a search results screen renders into one snapshot, from the restaurants and
 * their list layout to filters, sorting, banners, carousels, dish search input and several UI
 * flags. Because data class equality compares every field, Compose can skip recomposition when an
 * equal instance arrives again.
 */
package restaurantlist.ui

import androidx.compose.runtime.Immutable
import app.display2.DisplayRestaurant2
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import kotlinx.collections.immutable.ImmutableList
import app.display.DisplayPromoBannerContainer
import app.display.DisplayVertical
import app.display.TextContent
import search.query.SearchSort

@Immutable
data class ImmutableSerpResult(
    val listViewTypes: List<RestaurantListViewType>,
    val displayRestaurants: List<DisplayRestaurant2>,
    val selectedCuisineFilters: List<String>,
    val verticals: ImmutableList<DisplayVertical>,
    val sortingType: SearchSort,
    val promoBanners: ImmutableList<DisplayPromoBannerContainer>,
    val carouselData: List<CarouselModel>,
    val dishSearchActivated: Boolean,
    val dishSearchSuggestionsActivated: Boolean,
    val dishSearchQuery: String,
    val dishSearchUserInput: String,
    val searchResultsInfoDialogDisplayed: Boolean,
    val isRestaurantListRefreshing: Boolean,
    val localCuisineOrRestaurantSearchHasFocus: Boolean,
    val isDeliveryToggleSelected: Boolean,
    val placeholderData: TextContent
)
