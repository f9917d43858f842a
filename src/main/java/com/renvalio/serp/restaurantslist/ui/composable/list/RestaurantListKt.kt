package com.renvalio.serp.restaurantslist.ui.composable.list

import android.webkit.WebView
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import app.display.Banner2
import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails
import app.display.DisplayVertical
import app.display2.DisplayRestaurant2
import app.placement.Direction
import app.placement.Edge
import app.serp.spotlight.SpotlightBannerEvent
import carousel.CarouselItem
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.imageprovider.ImageWithTransformationRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurantRow
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.renvalio.serp.screen.model.models.displaydata.WebViewComponent
import filter.FilterId
import kotlinx.collections.immutable.ImmutableList
import com.renvalio.app.R.integer as IntegerIds
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.LocationInfo

/**
 * The search results list: a grid whose cells are the list's view types in order (restaurants one
 * cell each, every other type a whole row), each drawn by [ListItemContent]. The web views of the
 * interrupter components are made once per component id and destroyed when the list leaves
 * composition.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun RestaurantList(
    listViewTypes: List<RestaurantListViewType>,
    verticals: ImmutableList<DisplayVertical>,
    isRestaurantListRefreshing: Boolean,
    isHomeDeliveryEnabled: Boolean,
    showFilterIcon: Boolean,
    isDeliveryToggleSelected: Boolean,
    showSortShortcut: Boolean,
    showFilterShortcut: Boolean,
    showCarousel: Boolean,
    showOrderHistory: Boolean,
    showPromoBanner: Boolean,
    showLocalSearch: Boolean,
    showRestaurantCuisines: Boolean,
    carouselSeeAllStyle: ArrowStyle,
    webViewComponents: List<WebViewComponent>,
    onRestaurantCardClicked: suspend (Int, DisplayRestaurant2, LocationInfo, Boolean, Boolean, Boolean) -> Unit,
    onProductClicked: suspend (String, Int, DisplayRestaurant2, Int) -> Unit,
    onSeeAllProductsClicked: suspend (DisplayRestaurant2, Int) -> Unit,
    handleOrderHistory: suspend (String, String) -> Unit,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    seeMoreItemSelected: suspend (Int) -> Unit,
    handleListInteraction: suspend (List<CarouselItem>, String) -> Unit,
    handleSerpPromoBannerImpressions: suspend (PromoBannerCarouselItem) -> Unit,
    onInfoIconClicked: suspend () -> Unit,
    onFeesInfoIconClicked: suspend () -> Unit,
    clearFiltersAction: suspend () -> Unit,
    onRefreshList: suspend () -> Unit,
    onVerticalSelected: suspend (String, Int) -> Unit,
    formatDistance: (Double) -> String,
    formatMoney: (Double, Boolean) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getVerticalIconUri: suspend (FilterImageRequest) -> String,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    getImageUri: suspend (ImageWithTransformationRequest) -> String,
    trackCardImpression: suspend (Boolean, LocationInfo, PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, String, Int) -> Unit,
    trackVerticalsImpression: suspend (String, Int) -> Unit,
    trackApplicableFiltersImpression: suspend (FilterId, Int) -> Unit,
    trackProductImpression: suspend (String, Int, DisplayRestaurant2, Int) -> Unit,
    onFilterShortcutClicked: suspend (FilterId, Int) -> Unit,
    onSortShortcutSelected: suspend () -> Unit,
    onClearFiltersShortcutClicked: suspend () -> Unit,
    onBrazeBannerClicked: suspend (Banner2, Int) -> Unit,
    handleCarouselSeeAllClick: suspend (String, String?, String, Edge, List<Long>) -> Unit,
    onItemSelectorCarouselHeaderClick: suspend (DisplayItemLevelCarouselData.HeaderData) -> Unit,
    onItemSelectorCarouselItemClick: suspend (String, DisplayItemLevelCarouselItemDetails) -> Unit,
    showPlaceholders: Boolean,
    trackWebviewComponentImpression: suspend (String) -> Unit,
    trackDiscoveryComponentSelect: (String) -> Unit,
    onSpotlightBannerEvent: (SpotlightBannerEvent) -> Unit,
    gridState: LazyGridState,
    showFeesInfo: Boolean,
    isSearchVisible: Boolean,
    isUnderstandingFeesEnabled: Boolean,
    understandingFeesInfoSectionTitle: String,
) {
    val context = LocalContext.current
    val columnCount = integerResource(IntegerIds.restaurant_list_column_count)
    // Each WebView is kept for the list's lifetime, so scrolling a component out and back does not
    // load it again.
    val webViewMap = remember { mutableMapOf<String, WebView>() }
    DisposableEffect(webViewMap) { WebViewDisposableEffect(webViewMap) }

    // The position of each restaurant among the list's restaurants (not among all cells), which the
    // cards report as their index.
    val partnerIndices = remember(listViewTypes) {
        listViewTypes.filterIsInstance<DisplayRestaurantRow>()
            .mapIndexed { position, row -> row.restaurant.id.value.toLong() to position }
            .toMap()
    }
    val itemContent = ListItemContent(
        items = listViewTypes,
        webViewComponents = webViewComponents,
        onVerticalSelected = onVerticalSelected,
        verticals = verticals,
        getLandingHeroImageUri = getLandingHeroImageUri,
        getVerticalIconUri = getVerticalIconUri,
        trackVerticalsImpression = trackVerticalsImpression,
        usePlaceholderImagePainter = showPlaceholders,
        onApplicableFilterClicked = onApplicableFilterClicked,
        handleListInteraction = handleListInteraction,
        seeMoreItemSelected = seeMoreItemSelected,
        trackApplicableFiltersImpression = trackApplicableFiltersImpression,
        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        onFilterShortcutClicked = onFilterShortcutClicked,
        onSortShortcutSelected = onSortShortcutSelected,
        onClearFiltersShortcutClicked = onClearFiltersShortcutClicked,
        onInfoIconClicked = onInfoIconClicked,
        clearFiltersAction = clearFiltersAction,
        searchResultsInfoDialogFeatureEnabled = showFilterIcon,
        onRestaurantCardClicked = onRestaurantCardClicked,
        trackCardImpression = trackCardImpression,
        partnerIndices = partnerIndices,
        isDeliveryToggleSelected = isDeliveryToggleSelected,
        tabletMode = !isSearchVisible,
        carouselSponsoredTagFeatureEnabled = showCarousel,
        unifiedTopRankEnabled = false,
        preOrderOpeningTimeCopyChangeEnabled = false,
        isDishPriceHidden = !showRestaurantCuisines,
        formatDistance = formatDistance,
        formatMoney = formatMoney,
        onProductClicked = onProductClicked,
        onSeeAllProductsClicked = onSeeAllProductsClicked,
        trackPartnerScroll = trackPartnerScroll,
        trackProductImpression = trackProductImpression,
        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
        getProductImageUri = getProductImageUri,
        cashbackEnabled = false,
        lazyGridState = gridState,
        useExclusiveDepositLabel = false,
        handleCarouselSeeAllClick = handleCarouselSeeAllClick,
        briroTixExclusivePartnerOffersCarouselFeatureEnabled = false,
        carouselSeeAllStyle = carouselSeeAllStyle,
        handleOrderHistory = handleOrderHistory,
        onItemSelectorCarouselHeaderClick = onItemSelectorCarouselHeaderClick,
        onItemSelectorCarouselItemClick = onItemSelectorCarouselItemClick,
        onFeesInfoIconClicked = onFeesInfoIconClicked,
        understandingFeesInfoSectionTitle = understandingFeesInfoSectionTitle,
        trackWebviewComponentImpression = trackWebviewComponentImpression,
        trackDiscoveryComponentSelect = trackDiscoveryComponentSelect,
        webViewMap = webViewMap,
        context = context,
        isTallAndWideBannerEnabled = showPromoBanner,
        getImageUri = getImageUri,
        onBrazeBannerClicked = onBrazeBannerClicked,
        onBannerLogEvent = onSpotlightBannerEvent,
        handleSerpPromoBannerImpressions = handleSerpPromoBannerImpressions,
        isMultiCardTitleFontScalingFeatureEnabled = false,
    )
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = Modifier.testTag("restaurant_list"),
        state = gridState,
    ) {
        // Restaurants are keyed by their id (as the cards' impressions read it), every other cell
        // by its position and type; restaurants fill one column, the rest a whole row.
        items(
            count = listViewTypes.size,
            key = LazyItemKeyFunction(::restaurantListKey, listViewTypes),
            span = LazyGridSpanFunction({ _, item -> restaurantListSpan(item, maxLineSpan) }, listViewTypes),
            contentType = LazyItemContentTypeFunction(listViewTypes),
        ) { index ->
            itemContent(this, index)
        }
    }
}

private fun restaurantListKey(index: Int, item: Any?): Any =
    if (item is DisplayRestaurantRow) item.restaurant.id.value.toLong() else "$index:${item?.javaClass?.simpleName}"

private fun restaurantListSpan(item: Any?, maxLineSpan: Int): GridItemSpan =
    if (item is DisplayRestaurantRow) GridItemSpan(1) else GridItemSpan(maxLineSpan)
