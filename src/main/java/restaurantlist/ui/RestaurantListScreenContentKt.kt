/*
 * Chooses what the restaurant list area shows from the load status: skeleton placeholders while
 * loading, an error view on failure, and on success a grid with a collapsible header. On success
 * it first turns the selected vertical's web view containers into HTML with an embedded font on
 * Dispatchers.IO. Until that work finishes it keeps showing placeholders. When the HTML is ready,
 * the resulting components go to the list, and their ids are reported through
 * onWebViewComponentsLoaded. Nearly every other parameter is a flag or callback passed unchanged
 * to RestaurantListHeader, RestaurantList, EmptyRestaurantList or RestaurantListError.
 */
package restaurantlist.ui

import android.content.res.Configuration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import app.theme.JetBridgeTheme

import app.webview.inlineFont
import app.webview.readRawAsBase64

import app.placement.CarouselId
import app.placement.Edge
import app.placement.Direction

import app.status.ErrorSource
import app.status.LoadState

import app.display.Banner2
import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails

import app.serp.spotlight.SpotlightBannerEvent

import filter.FilterId

import com.renvalio.app.R

import carousel.CarouselItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.imageprovider.ImageWithTransformationRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest

import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.restaurantslist.ui.composable.list.EmptyRestaurantList
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import com.renvalio.serp.restaurantslist.ui.composable.list.PlaceholderList
import com.renvalio.serp.restaurantslist.ui.composable.list.RestaurantList
import com.renvalio.serp.restaurantslist.ui.composable.list.VerticalGridWithCollapsableHeader
import app.display2.DisplayRestaurant2
import com.renvalio.serp.screen.model.models.displaydata.WebViewComponent
import com.renvalio.serp.verticalslist.ui.composable.isSelectedVerticalBrandLanding

/**
 * Most parameters are passed positionally to child composables, so reordering or adding a
 * parameter here or in those children must keep the argument order in step. Many callbacks are
 * suspend functions, so the children are expected to launch them from a coroutine scope.
 */
@Composable
fun RestaurantListScreenContent(
    isHomeDeliveryEnabled: Boolean,
    restaurantResultStatus: LoadState,
    errorSource: ErrorSource?,
    errorCode: Int?,
    serpResult: ImmutableSerpResult?,
    filtersResult: FiltersResult?,
    onBrazeBannerClicked: suspend (Banner2, Int) -> Unit,
    showDishSearch: Boolean,
    showFilterIcon: Boolean,
    showFeesInfo: Boolean,
    showSortShortcut: Boolean,
    showFilterShortcut: Boolean,
    showOrderHistory: Boolean,
    showPromoBanner: Boolean,
    showLocalSearch: Boolean,
    showPlaceholders: Boolean,
    showCarousel: Boolean,
    carouselSeeAllStyle: ArrowStyle,
    isListCollapsible: Boolean,
    showRestaurantCuisines: Boolean,
    isUnderstandingFeesEnabled: Boolean,
    understandingFeesInfoSectionTitle: String,
    onDishSearchTextFieldClicked: suspend () -> Unit,
    onOtherFiltersIconButtonClicked: suspend () -> Unit,
    onAssistantChatButtonClicked: suspend () -> Unit,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    seeMoreItemSelected: suspend (Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    onRestaurantCardClicked: suspend (Int, DisplayRestaurant2, LocationInfo, Boolean, Boolean, Boolean) -> Unit,
    onProductClicked: suspend (String, Int, DisplayRestaurant2, Int) -> Unit,
    onSeeAllProductsClicked: suspend (DisplayRestaurant2, Int) -> Unit,
    handleOrderHistory: suspend (String, String) -> Unit,
    handleListInteraction: suspend (List<CarouselItem>, String) -> Unit,
    handleSerpPromoBannerImpressions: suspend (PromoBannerCarouselItem) -> Unit,
    trackCardImpression: suspend (Boolean, LocationInfo, PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, String, Int) -> Unit,
    trackVerticalsImpression: suspend (String, Int) -> Unit,
    trackApplicableFiltersImpression: suspend (FilterId, Int) -> Unit,
    trackProductImpression: suspend (String, Int, DisplayRestaurant2, Int) -> Unit,
    onInfoIconClicked: suspend () -> Unit,
    onFeesInfoIconClicked: suspend () -> Unit,
    clearFiltersAction: suspend () -> Unit,
    onRefreshList: suspend () -> Unit,
    formatDistance: (Double) -> String,
    formatMoney: (Double, Boolean) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getVerticalIconUri: suspend (FilterImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    getImageUri: suspend (ImageWithTransformationRequest) -> String,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
    onVerticalSelected: suspend (String, Int) -> Unit,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    onFilterShortcutClicked: suspend (FilterId, Int) -> Unit,
    onSortShortcutSelected: suspend () -> Unit,
    onClearFiltersShortcutClicked: suspend () -> Unit,
    handleCarouselSeeAllClick: suspend (String, String?, String, Edge, List<Long>) -> Unit,
    trackWebviewComponentImpression: suspend (String) -> Unit,
    trackDiscoveryComponentSelect: (String) -> Unit,
    onItemSelectorCarouselHeaderClick: suspend (DisplayItemLevelCarouselData.HeaderData) -> Unit,
    onItemSelectorCarouselItemClick: suspend (String, DisplayItemLevelCarouselItemDetails) -> Unit,
    onRetryButtonClicked: suspend () -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    isSearchVisible: Boolean = true,
    onWebViewComponentsLoaded: suspend (List<CarouselId>) -> Unit = {},
    onSpotlightBannerEvent: (SpotlightBannerEvent) -> Unit = {}
) {
    // The context is captured during composition so the effect below can read the raw font
    // resource without reading a composition local from inside a coroutine.
    val context = LocalContext.current
    // Becomes true once the web view components of the selected vertical have been prepared
    val isContentReady: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Each status maps to exactly one view. The SUCCESS and ERROR branches require serpResult to
    // be non-null. LOADING accepts a null result.
    when (restaurantResultStatus) {
        // Web view preparation runs before the grid is shown, so the grid appears only after the
        // selected vertical's components exist.
        LoadState.SUCCESS -> {
            // A SUCCESS status with a null serpResult throws a NullPointerException here, so
            // callers must set the result before reporting success.
            val immutableSerpResult = serpResult!!
            // This state is remembered inside the SUCCESS branch. When the status leaves SUCCESS
            // it is discarded, and it starts empty again on return. isContentReady is remembered
            // outside the when, so it keeps its value across status changes.
            val webViewComponents: MutableState<List<WebViewComponent>> = remember {
                mutableStateOf(emptyList())
            }
            // Only the first vertical flagged as selected is used. If none is selected the value
            // is null, and the effect still runs and produces an empty component list.
            val selectedLandingPage = immutableSerpResult.verticals.firstOrNull { it.selected }
            // The effect is keyed on the selected vertical. It restarts, cancelling any run in
            // progress, whenever a different or unequal vertical becomes selected, and it is not
            // rerun for recompositions that leave it equal.
            LaunchedEffect(selectedLandingPage) {
                // The containers are processed one after another, each in its own
                // withContext(Dispatchers.IO) call, and the result is assigned once at the end.
                // For example, three containers where one has a null template yield a list of two
                // components. A missing vertical or a null container list falls back to an empty
                // list.
                webViewComponents.value = selectedLandingPage?.webViewContainers?.mapNotNull { webViewContainer ->
                    withContext(Dispatchers.IO) {
                        // Font encoding and embedding run on Dispatchers.IO, once per container.
                        // Containers whose embedded template is null (no reference template) are
                        // dropped by mapNotNull rather than shown as empty web views.
                        inlineFont(
                            webViewContainer.referenceTemplate,
                            readRawAsBase64(context, R.font.jetsansdigitalregular)
                        )
                    }?.let { html -> WebViewComponent(webViewContainer.id.value, html) }
                } ?: emptyList()
                // This is only ever set to true. After the first successful preparation, later
                // vertical changes keep the grid visible with the previous components until the
                // restarted effect assigns the new list.
                isContentReady.value = true
                // Ids are reported in the order of the prepared list, and only for containers that
                // produced HTML, so dropped containers are never announced.
                onWebViewComponentsLoaded(webViewComponents.value.map { CarouselId(it.id) })
            }

                // Until preparation completes, the branch shows the same placeholder list used for
                // LOADING, so the loading look stays the same while the HTML is being built.
                if (isContentReady.value) {
                    // The first lambda fills the header slot and the second fills the grid
                    // content. The flags, modifier and outer gridState follow as positional
                    // arguments.
                    VerticalGridWithCollapsableHeader(
                        {
                        // The header is shown only once filters have loaded and
                        // isSelectedVerticalBrandLanding is false for the current verticals.
                        if (filtersResult != null && !isSelectedVerticalBrandLanding(immutableSerpResult.verticals)) {
                            // The sorting type and placeholder data come from the current result,
                            // while the dish search flag, callbacks and delivery flag come
                            // straight from this composable's parameters.
                            RestaurantListHeader(
                                filtersResult,
                                immutableSerpResult.sortingType,
                                showDishSearch,
                                onDishSearchTextFieldClicked,
                                onOtherFiltersIconButtonClicked,
                                onAssistantChatButtonClicked,
                                isHomeDeliveryEnabled,
                                immutableSerpResult.placeholderData,
                                false
                            )
                        } else {
                            // An empty Box keeps the header slot filled when the header is hidden,
                            // so the grid layout always receives some header content.
                            Box(Modifier)
                        }
                    },
                        { gridState ->
                            if (immutableSerpResult.displayRestaurants.isEmpty() && immutableSerpResult.verticals.size <= 1) {
                                // The empty view is chosen only when there are no restaurants and
                                // at most one vertical. For example, 0 restaurants with 1 vertical
                                // shows this view, while 0 restaurants with 3 verticals still goes
                                // to RestaurantList so the vertical selector stays available.
                                EmptyRestaurantList(
                                    immutableSerpResult.dishSearchActivated,
                                    immutableSerpResult.dishSearchQuery,
                                    shouldDishSearchNoResultsViewBePresented,
                                    onEmptyDishSearchViewAllResultsTextClicked
                                )
                            } else {
                                // Here gridState is the lambda's own parameter, which shadows the
                                // function parameter, so the list uses the state handed back by
                                // VerticalGridWithCollapsableHeader. It also receives the prepared
                                // webViewComponents.value, which may still be empty on a fresh
                                // entry into SUCCESS.
                                RestaurantList(
                                    immutableSerpResult.listViewTypes,
                                    immutableSerpResult.verticals,
                                    immutableSerpResult.isRestaurantListRefreshing,
                                    isHomeDeliveryEnabled,
                                    showFilterIcon,
                                    immutableSerpResult.isDeliveryToggleSelected,
                                    showSortShortcut,
                                    showFilterShortcut,
                                    showCarousel,
                                    showOrderHistory,
                                    showPromoBanner,
                                    showLocalSearch,
                                    showRestaurantCuisines,
                                    carouselSeeAllStyle,
                                    webViewComponents.value,
                                    onRestaurantCardClicked,
                                    onProductClicked,
                                    onSeeAllProductsClicked,
                                    handleOrderHistory,
                                    onApplicableFilterClicked,
                                    seeMoreItemSelected,
                                    handleListInteraction,
                                    handleSerpPromoBannerImpressions,
                                    onInfoIconClicked,
                                    onFeesInfoIconClicked,
                                    clearFiltersAction,
                                    onRefreshList,
                                    onVerticalSelected,
                                    formatDistance,
                                    formatMoney,
                                    getRestaurantCuisineImageUri,
                                    getVerticalIconUri,
                                    getTopCuisineFilterImageUri,
                                    getProductImageUri,
                                    getLandingHeroImageUri,
                                    getImageUri,
                                    trackCardImpression,
                                    trackPartnerScroll,
                                    trackVerticalsImpression,
                                    trackApplicableFiltersImpression,
                                    trackProductImpression,
                                    onFilterShortcutClicked,
                                    onSortShortcutSelected,
                                    onClearFiltersShortcutClicked,
                                    onBrazeBannerClicked,
                                    handleCarouselSeeAllClick,
                                    onItemSelectorCarouselHeaderClick,
                                    onItemSelectorCarouselItemClick,
                                    showPlaceholders,
                                    trackWebviewComponentImpression,
                                    trackDiscoveryComponentSelect,
                                    onSpotlightBannerEvent,
                                    gridState,
                                    showFeesInfo,
                                    isSearchVisible,
                                    isUnderstandingFeesEnabled,
                                    understandingFeesInfoSectionTitle
                                )
                            }
                        },
                        isListCollapsible,
                        modifier,
                        gridState
                    )
                } else {
                    // It takes the delivery toggle from the loaded result, unlike the LOADING
                    // branch, which has to tolerate a missing result.
                    PlaceholderList(
                        isHomeDeliveryEnabled,
                        immutableSerpResult.isDeliveryToggleSelected,
                        showPlaceholders,
                        modifier,
                        showFeesInfo
                    )
                }
        }

        // It draws no content from serpResult beyond the delivery toggle, so it can be shown
        // before any result exists.
        LoadState.LOADING -> {
            // With no result yet, the placeholders are drawn as if the delivery toggle were
            // selected.
            PlaceholderList(
                isHomeDeliveryEnabled,
                serpResult?.isDeliveryToggleSelected ?: true,
                showPlaceholders,
                modifier,
                showFeesInfo
            )
        }

        // The error view needs the current result to know whether dish search was active, so an
        // ERROR status also requires a non-null serpResult.
        LoadState.ERROR -> {
            // As with SUCCESS, a null result here throws a NullPointerException before any error
            // UI is drawn.
            val immutableSerpResult5 = serpResult!!
            // The inline lambda adapts the caller's predicate to a nullable count: a null count is
            // passed on as 0, so a missing count is treated like zero results.
            RestaurantListError(
                errorSource,
                errorCode,
                immutableSerpResult5.dishSearchActivated,
                { isOpen, count -> shouldNoAllergenSearchSupportedViewBePresented(isOpen, count ?: 0) },
                shouldDishSearchNetworkErrorViewBePresented,
                onEmptyDishSearchViewAllResultsTextClicked,
                modifier,
                onRetryButtonClicked
            )
        }
    }

}

/**
 * Two previews render the same content, one in the default mode and one with the night UI mode set
 * through Configuration.UI_MODE_NIGHT_YES.
 */
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun RestaurantListScreenContentPreview() {
    // The preview wraps the content in the app theme so colours and typography match the real
    // screen.
    JetBridgeTheme(true) {
        // Only the placeholder list is previewed, with fixed flags in the same positional order as
        // the PlaceholderList calls above. This keeps the preview free of any SERP result or
        // callbacks.
        PlaceholderList(true, true, false, Modifier, false)
    }
}
