/*
 * Builds the restaurant list screen. RestaurantListScreenLayout hands almost all of its callbacks,
 * flags and results to RestaurantListScreenContent through a local composable. When the address
 * bar is shown, that content sits inside a Material3 Scaffold whose top bar holds the address,
 * proximity tooltip and delivery/collection controls; otherwise the content is composed with no
 * top bar at all. getTopAppBarActions returns a function from an address string to row-scoped
 * actions, so the caller passes searchAddress only when the top bar is composed. A back handler
 * clears the dish search while a non-blank query is active.
 */
package restaurantlist.ui

import android.content.Intent
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import carousel.CarouselItem
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.imageprovider.ImageWithTransformationRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.proximitywarning.composable.LocationWarningTooltip
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import com.renvalio.serp.restaurantslist.ui.composable.list.JetAppBar
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import app.display2.DisplayRestaurant2
import com.renvalio.serp.screen.ui.composable.DeliveryCollectionToggle
import app.display.Banner2 as Banner
import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails
import filter.FilterId
import kotlinx.coroutines.launch
import app.status.ErrorSource
import app.status.LoadState
import app.serp.spotlight.SpotlightBannerEvent
import app.theme3.JetThemeValues
import app.placement.CarouselId
import app.placement.Edge
import app.placement.Direction

/**
 * Composable that represents the display logic for the Restaurant List Screen.
 * @param uiModel SearchScreenPartnersUiModel
 * @param onBrazeBannerClicked A user clicked the banner to act on it.
 * @param formatDistance Lambda method to format a Double into a String.
 * @param formatMoney Lambda method to format a Double into a String to represent monetary value.
 * @param seeMoreItemSelected Event emitted when user selects the option to see more.
 * @param resultsCount The count of restaurants to be displayed in the result
 * @param filtersResult Filters result
 * @param searchAddress Search address
 * @param onDishSearchTextFieldClicked Event emitted when user wants to perform a dish search
 * @param onOtherFiltersIconButtonClicked Event emitted when user clicks other filters icon button
 * @param onApplicableFilterClicked Event emitted when user clicks on an applicable filter
 * @param onDeliveryCollectionToggleSelected Event emitted when user clicks on the delivery collection toggle.
 * @param onFilterShortcutClicked Event emitted when user clicks on the filter shortcut.
 * @param onSortShortcutSelected Event emitted when user clicks on the sort shortcut.
 * @param onRestaurantCardClicked User clicks on the restaurant card.
 * @param onProductClicked User clicks on a product in the product slider
 * @param onSeeAllProductsClicked User clicks on see all products on the card
 * @param restaurantResultStatus The state of the search query being executed
 * @param onInfoIconClicked User clicks on the information icon
 * @param onFeesInfoIconClicked User clicks on the fees information icon
 * @param onRefreshList User requests to refresh the restaurant list
 * @param onEmptyDishSearchViewAllResultsTextClicked User requests to view all results when a dish search has no results
 * @param onVerticalSelected User selects a new vertical from restaurant search screen
 * @param onRetryButtonClicked User requests to retry the last failed action
 * @param onLocationTooltipActionClicked User clicks on proximity warning tooltip action
 * @param onItemSelectorCarouselHeaderClick User clicks on the header banner
 * @param onItemSelectorCarouselItemClick User clicks on a carousel item
 * @param onSpotlightEvent Event emitted when user interacts with a spotlight banner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod", "CognitiveComplexMethod", "LongParameterList", "ComplexMethod", "MaxLineLength")
fun RestaurantListScreenLayout(
    uiModel: SearchScreenPartnersUiModel,
    restaurantResultStatus: LoadState,
    errorSource: ErrorSource?,
    resultsCount: Int?,
    serpResult: ImmutableSerpResult?,
    onBrazeBannerClicked: suspend (Banner, Int) -> Unit,
    filtersResult: FiltersResult?,
    searchAddress: String,
    onDishSearchTextFieldClicked: suspend () -> Unit,
    onOtherFiltersIconButtonClicked: suspend () -> Unit,
    onOtherAssistantChatButtonClicked: suspend () -> Unit,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    seeMoreItemSelected: suspend (Int) -> Unit,
    enableItemGroups: Boolean,
    onRestaurantCardClicked: suspend (
        currentPartnerPosition: Int,
        restaurant: DisplayRestaurant2,
        partner: LocationInfo,
        isFeatured: Boolean,
        isSponsored: Boolean,
        hasAddress: Boolean
    ) -> Unit,
    onProductClicked: suspend (carouselHeaderText: String, currentPartnerPosition: Int, restaurant: DisplayRestaurant2, currentProductPosition: Int) -> Unit,
    onSeeAllProductsClicked: suspend (restaurant: DisplayRestaurant2, currentPartnerPosition: Int) -> Unit,
    handleOrderHistory: suspend (impressionContext: String, landingData: String) -> Unit,
    handleListInteraction: suspend (items: List<CarouselItem>, impressionContext: String) -> Unit,
    handleSerpPromoBannerImpressions: suspend (carouselItem: PromoBannerCarouselItem) -> Unit,
    trackCardImpression: suspend (isLargeBoxCard: Boolean, location: LocationInfo, partner: PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (partner: PartnerImpression, scrollDirection: Direction, sessionId: String, numVisiblePartnersRight: Int) -> Unit,
    trackVerticalsImpression: suspend (sessionId: String, numVisiblePartnersRight: Int) -> Unit,
    trackApplicableFiltersImpression: suspend (sessionId: FilterId, numVisiblePartnersRight: Int) -> Unit,
    trackProductImpression: suspend (carouselHeaderText: String, currentPartnerPosition: Int, restaurant: DisplayRestaurant2, currentProductPosition: Int) -> Unit,
    onInfoIconClicked: suspend () -> Unit,
    onFeesInfoIconClicked: suspend () -> Unit,
    clearFiltersAction: suspend () -> Unit,
    clearTextSearchFilter: suspend () -> Unit,
    onRefreshList: suspend () -> Unit,
    onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
    onVerticalSelected: suspend (vertical: String, listIndex: Int) -> Unit,
    formatMoney: (value: Double, alwaysRoundToNearestInt: Boolean) -> String,
    formatDistance: (distance: Double) -> String,
    shouldDishSearchNoResultsViewBePresented: (isFiltersAcceptedAsSelected: Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (isFiltersAcceptedAsSelected: Boolean, distanceBetween: Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (isFiltersAcceptedAsSelected: Boolean) -> Boolean,
    onAddressAutocompleteActivityResult: suspend (intent: Intent?) -> Unit,
    onRetryButtonClicked: suspend () -> Unit,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getVerticalIconUri: suspend (FilterImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    getImageUri: suspend (ImageWithTransformationRequest) -> String,
    onDeliveryCollectionToggleSelected: suspend (Boolean) -> Unit,
    onFilterShortcutClicked: suspend (FilterId, Int) -> Unit,
    onSortShortcutSelected: suspend () -> Unit,
    onClearFiltersShortcutClicked: suspend () -> Unit,
    onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
    onLocationTooltipDismissed: suspend (ProximityWarningAction) -> Unit,
    handleCarouselSeeAllClick: suspend (carouselName: String, carouselLevel: String?, impressionContext: String, impressionType: Edge, restaurantIds: List<Long>) -> Unit,
    trackWebviewComponentImpression: suspend (componentId: String) -> Unit,
    trackDiscoveryComponentSelect: (url: String) -> Unit,
    onItemSelectorCarouselHeaderClick: suspend (headerData: DisplayItemLevelCarouselData.HeaderData) -> Unit,
    onItemSelectorCarouselItemClick: suspend (displayType: String, displayItemDetails: DisplayItemLevelCarouselItemDetails) -> Unit,
    trackWebviewComponentView: suspend (visibleComponents: List<CarouselId>) -> Unit,
    locationTooltipType: ProximityWarningAction,
    closestAddressLine1: String,
    selectedScheduledDateTime: String,
    gridState: LazyGridState = rememberLazyGridState(),
    isTabletMode: Boolean = true,
    onSpotlightEvent: (SpotlightBannerEvent) -> Unit = {}
) {
    // Padding is only applied when the list is shown inside the scaffold.
    @Composable
    fun createRestaurantListScreenContent(paddingValues: PaddingValues?) {
        // Inside the Scaffold the padding values inset the list so it starts below the top bar.
        // For example, a 64dp top bar gives a top padding of 64dp, and the grid begins under it.
        // With null, which is the hidden-address-bar path, the content fills the whole space with
        // no inset.
        val modifier = if (paddingValues != null) {
            Modifier.padding(paddingValues).fillMaxSize()
        } else {
            Modifier.fillMaxSize()
        }
        // Most arguments pass through unchanged, but some are derived here. Delivery defaults to
        // true while serpResult is null. errorCode receives resultsCount. The fees info is shown
        // and enabled only when its section title is non-empty. isListCollapsible is the inverse
        // of the sticky search bar flag, and showRestaurantCuisines is the inverse of
        // isDishPriceHidden. Dish search, the sort and filter shortcuts, order history and local
        // search are always on. trackWebviewComponentView is wired in as
        // onWebViewComponentsLoaded.
        RestaurantListScreenContent(
            isHomeDeliveryEnabled = serpResult?.isDeliveryToggleSelected ?: true,
            restaurantResultStatus = restaurantResultStatus,
            errorSource = errorSource,
            errorCode = resultsCount,
            serpResult = serpResult,
            filtersResult = filtersResult,
            onBrazeBannerClicked = onBrazeBannerClicked,
            showDishSearch = true,
            showFilterIcon = uiModel.searchResultsInfoDialogFeatureEnabled,
            showFeesInfo = uiModel.understandingFeesInfoSectionTitle.isNotEmpty(),
            showSortShortcut = true,
            showFilterShortcut = true,
            showOrderHistory = true,
            showPromoBanner = uiModel.isTallAndWideBannerEnabled,
            showLocalSearch = true,
            showPlaceholders = uiModel.usePlaceholderImagePainter,
            showCarousel = uiModel.carouselSponsoredTagFeatureEnabled,
            carouselSeeAllStyle = uiModel.carouselSeeAllStyle,
            isListCollapsible = !uiModel.isStickySearchBarEnabled,
            showRestaurantCuisines = !uiModel.isDishPriceHidden,
            isUnderstandingFeesEnabled = uiModel.understandingFeesInfoSectionTitle.isNotEmpty(),
            understandingFeesInfoSectionTitle = uiModel.understandingFeesInfoSectionTitle,
            onDishSearchTextFieldClicked = onDishSearchTextFieldClicked,
            onOtherFiltersIconButtonClicked = onOtherFiltersIconButtonClicked,
            onAssistantChatButtonClicked = onOtherAssistantChatButtonClicked,
            onApplicableFilterClicked = onApplicableFilterClicked,
            seeMoreItemSelected = seeMoreItemSelected,
            getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
            onRestaurantCardClicked = onRestaurantCardClicked,
            onProductClicked = onProductClicked,
            onSeeAllProductsClicked = onSeeAllProductsClicked,
            handleOrderHistory = handleOrderHistory,
            handleListInteraction = handleListInteraction,
            handleSerpPromoBannerImpressions = handleSerpPromoBannerImpressions,
            trackCardImpression = trackCardImpression,
            trackPartnerScroll = trackPartnerScroll,
            trackVerticalsImpression = trackVerticalsImpression,
            trackApplicableFiltersImpression = trackApplicableFiltersImpression,
            trackProductImpression = trackProductImpression,
            onInfoIconClicked = onInfoIconClicked,
            onFeesInfoIconClicked = onFeesInfoIconClicked,
            clearFiltersAction = clearFiltersAction,
            onRefreshList = onRefreshList,
            formatDistance = formatDistance,
            formatMoney = formatMoney,
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            getVerticalIconUri = getVerticalIconUri,
            getProductImageUri = getProductImageUri,
            getLandingHeroImageUri = getLandingHeroImageUri,
            getImageUri = getImageUri,
            shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
            onEmptyDishSearchViewAllResultsTextClicked = onEmptyDishSearchViewAllResultsTextClicked,
            onVerticalSelected = onVerticalSelected,
            shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
            shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
            onFilterShortcutClicked = onFilterShortcutClicked,
            onSortShortcutSelected = onSortShortcutSelected,
            onClearFiltersShortcutClicked = onClearFiltersShortcutClicked,
            handleCarouselSeeAllClick = handleCarouselSeeAllClick,
            trackWebviewComponentImpression = trackWebviewComponentImpression,
            trackDiscoveryComponentSelect = trackDiscoveryComponentSelect,
            onItemSelectorCarouselHeaderClick = onItemSelectorCarouselHeaderClick,
            onItemSelectorCarouselItemClick = onItemSelectorCarouselItemClick,
            onRetryButtonClicked = onRetryButtonClicked,
            modifier = modifier,
            gridState = gridState,
            onWebViewComponentsLoaded = trackWebviewComponentView,
            onSpotlightBannerEvent = onSpotlightEvent
        )
    }

    // The Scaffold and top bar exist only while the address bar is not hidden. Otherwise the else
    // branch composes the content directly, with no top bar and no padding.
    if (!uiModel.isHideAddressBarEnabled) {
        // The scheduled-date visibility flag is passed to the location widget through its
        // handlePullRefreshing parameter.
        val handlePullRefreshing = uiModel.shouldSelectedScheduledDateViewBeVisible
        // The top bar actions are built once per composition here and then invoked with
        // searchAddress in whichever top bar branch runs. The delivery flag uses the same default
        // of true that the content receives, so the toggle and the list agree before any result
        // arrives.
        val topAppBarActions = getTopAppBarActions(
            onAddressAutocompleteActivityResult,
            isTabletMode,
            serpResult?.isDeliveryToggleSelected ?: true,
            onDeliveryCollectionToggleSelected,
            onLocationTooltipActionClicked,
            onLocationTooltipDismissed,
            locationTooltipType,
            closestAddressLine1,
            handlePullRefreshing,
            selectedScheduledDateTime
        )
        // The scroll behaviour is created on every composition, whatever the sticky flag says, but
        // only the sticky branch uses it. rememberTopAppBarState keeps the collapse offset across
        // recompositions. With enter-always scrolling, the bar hides as the list scrolls down and
        // comes back on any upward scroll.
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
        // The theme background is read once and used as the Scaffold container colour, so it
        // matches the top bar colours set below.
        val scaffoldBackgroundColor = JetThemeValues.colors.background
        Scaffold(
            topBar = {
                if (uiModel.isStickySearchBarEnabled) {
                    val topBarModifier = Modifier.padding(start = JetThemeValues.spacings.topBarStart)
                    // The container and scrolled container colours are both set to the background,
                    // so the bar does not change tint when content scrolls beneath it.
                    val topBarColors = TopAppBarDefaults.topAppBarColors(
                        containerColor = JetThemeValues.colors.background,
                        scrolledContainerColor = JetThemeValues.colors.background
                    )
                    // The title is left empty; all visible content lives in the actions slot.
                    // topAppBarActions(searchAddress) yields a RowScope lambda, and invoking it
                    // with this runs it in the actions row's scope.
                    TopAppBar(
                        title = {},
                        modifier = topBarModifier,
                        actions = { topAppBarActions(searchAddress).invoke(this) },
                        colors = topBarColors,
                        scrollBehavior = scrollBehavior
                    )
                } else {
                    // Without the sticky search bar, JetAppBar is used with an empty title and
                    // zero elevation, and it gets the same actions built for the current address.
                    JetAppBar("", null, actions = topAppBarActions(searchAddress), elevation = 0.dp)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .let {
                    // The nested scroll connection is attached only in sticky mode. That is what
                    // lets scrolling in the list collapse and expand the TopAppBar through
                    // scrollBehavior.
                    if (uiModel.isStickySearchBarEnabled) {
                        it.then(it.nestedScroll(scrollBehavior.nestedScrollConnection))
                    } else {
                        it.then(it)
                    }
                },
            containerColor = scaffoldBackgroundColor,
            content = { paddingValues ->
                Box {
                    // The Scaffold's padding values are passed on so the list is laid out below
                    // the top bar.
                    createRestaurantListScreenContent(paddingValues)
                }
            }
        )
    } else {
        // With the address bar hidden, null padding makes the content fill the full size with no
        // top inset.
        createRestaurantListScreenContent(null)
    }
    // The scope is tied to this composition, so a clear that is still running is cancelled if the
    // layout leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Back is intercepted only while a dish search query is present and not blank. For example, a
    // query of "pizza" makes back clear the search, while an empty or whitespace-only query, or a
    // null serpResult, lets the press reach the next back handler.
    BackHandler(
        enabled = serpResult != null && !serpResult.dishSearchQuery.isBlank(),
        onBack = {
            coroutineScope.launch {
                // clearTextSearchFilter is a suspend function, so it has to be launched rather
                // than called directly from the non-suspending onBack lambda.
                clearTextSearchFilter.invoke()
            }
        }
    )
}

/**
 * The two preview annotations ask for one rendering in the default UI mode and one in night mode,
 * each fed by RestaurantListScreenPreviewDataProvider.
 */
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun RestaurantListScreenLayoutPreview(
    @PreviewParameter(RestaurantListScreenPreviewDataProvider::class) previewData: RestaurantListScreenPreviewData
) {
    JetBridgeTheme(true) {
        throw NullPointerException()
    }
}

/**
 * The result is curried: the outer call captures the callbacks and state, and each call with an
 * address returns composable content for a RowScope. That content builds the autocomplete
 * launcher, wraps a row in the location tooltip, and splits the row between the location widget
 * and the delivery/collection toggle.
 */
@Composable
private fun getTopAppBarActions(
    onAddressAutocompleteActivityResult: suspend (intent: Intent?) -> Unit,
    isTabletMode: Boolean,
    isDeliverySelected: Boolean,
    onDeliveryCollectionToggleSelected: suspend (Boolean) -> Unit,
    onLocationTooltipActionClicked: suspend (ProximityWarningAction) -> Unit,
    onLocationTooltipDismissed: suspend (ProximityWarningAction) -> Unit,
    locationTooltipType: ProximityWarningAction,
    closestAddressLine1: String,
    handlePullRefreshing: Boolean,
    selectedScheduledDateTime: String
): (String) -> @Composable RowScope.() -> Unit = { address ->
    {
        // The launcher is created from onAddressAutocompleteActivityResult inside the composed
        // content. The same instance is handed to both the tooltip and the location widget, so
        // both start the same autocomplete flow.
        val launcher = oneAddressAutoCompleteLauncher(onAddressAutocompleteActivityResult)
        // The tooltip wraps the row as its trailing content. It receives the warning type, the
        // tablet flag, its action and dismiss callbacks and the closest address line.
        LocationWarningTooltip(
            locationTooltipType,
            isTabletMode,
            onLocationTooltipActionClicked,
            onLocationTooltipDismissed,
            closestAddressLine1,
            launcher
        ) {
            // Both children are weighted, so the row width is split 65 to 35. For example, 400dp
            // of width gives 260dp and 140dp before each child's end padding is taken from inside
            // its slot. weight is available only because this content runs in RowScope.
            Row {
                // The second argument is whether collection (not delivery) is selected.
                LocationWidget(
                    address,
                    !isDeliverySelected,
                    launcher,
                    handlePullRefreshing,
                    selectedScheduledDateTime,
                    Modifier
                        .weight(0.65f)
                        .padding(end = JetThemeValues.spacings.locationWidgetEnd)
                )
                // The test tag lets UI tests find the delivery/collection toggle container by the
                // name "delivery_collection".
                Box(
                    modifier = Modifier
                        .weight(0.35f)
                        .padding(end = JetThemeValues.spacings.toggleEnd)
                        .testTag("delivery_collection")
                ) {
                    // The toggle shows the current delivery state, and each segment selection is
                    // forwarded to the suspend callback with true or false.
                    DeliveryCollectionToggle(
                        isDeliverySelected,
                        onSegmentSelected = onDeliveryCollectionToggleSelected
                    )
                }
            }
        }
    }
}
