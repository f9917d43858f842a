package restaurantlist.ui

import android.content.Intent
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.auth6.SessionProvider
import app.config2.CountryCode
import app.display.DisplayVertical
import app.display2.DisplayActionHeader
import app.display2.DisplayBanners
import app.display2.DisplayCarouselContent
import app.display2.DisplayCarousels
import app.display2.DisplayEmpty
import app.display2.DisplayInfoSection
import app.display2.DisplayItem
import app.display2.DisplayLayout
import app.display2.DisplayRestaurant2
import app.display2.DisplayTitle
import app.display2.DisplayWebView
import app.linkify.asString
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.ErrorType2
import app.search.viewstate.SearchViewState
import app.serp.features.ExploreAllFeature
import app.serp.spotlight.SpotlightBannerEvent
import app.status.ErrorSource
import app.status.LoadState
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.imageprovider.ImageWithTransformationRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import com.renvalio.serp.restaurantslist.ui.composable.list.PlaceholderList
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurantRow
import com.renvalio.serp.screen.model.models.displaydata.DisplayText
import com.renvalio.serp.screen.model.models.displaydata.Divider
import com.renvalio.serp.screen.model.models.displaydata.LandingCampaignBanner
import com.renvalio.serp.screen.model.models.displaydata.RestaurantCarousel
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.renvalio.serp.screen.model.models.displaydata.SectionHeader
import com.renvalio.serp.screen.ui.composable.statemachine.getFilterChips
import com.renvalio.serp.screen.ui.composable.statemachine.getProximityWarnings
import com.renvalio.serp.screen.ui.composable.statemachine.getRestaurantItems
import com.renvalio.serp.screen.ui.composable.statemachine.getScheduleLabel
import com.renvalio.serp.screen.ui.composable.statemachine.getSearchHint
import com.renvalio.serp.screen.ui.composable.statemachine.getSelectedFilterChips
import com.renvalio.serp.screen.ui.composable.statemachine.getSortingType
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import filter.DisplayFilter
import filter.FilterSelection
import fp.orNull
import functional.types.Option2 as Option
import inputprocessor.ItemLevelCarouselInputProcessor
import inputprocessor.RestaurantListScreenInputProcessor
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * The search results screen (phone, and the tablet's right pane): the state machine's state drawn
 * by [RestaurantListScreenLayout], every user action handed to the input processor. Until the
 * machine exists the placeholder list shows. The list rows are built from the state's layout
 * (list headers, restaurants, carousels, separators, the fees section), under the verticals, the
 * cuisine filters and the filter and sort shortcuts.
 */
@Composable
@Suppress("LongParameterList", "LongMethod", "UNUSED_PARAMETER")
fun RestaurantListScreen(
    uiModel: SearchScreenPartnersUiModel,
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessor: RestaurantListScreenInputProcessor?,
    itemLevelCarouselInputProcessor: ItemLevelCarouselInputProcessor?,
    isSpotlightEnabled: Boolean,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getVerticalIconUri: suspend (FilterImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    getImageUri: suspend (ImageWithTransformationRequest) -> String,
    exploreAllFeature: ExploreAllFeature,
    authStateProvider: SessionProvider,
    logScrollToItemError: (Throwable) -> Unit,
    intent: Intent,
    countryCode: CountryCode,
    onSpotlightBannerEvent: (SpotlightBannerEvent) -> Unit = {},
) {
    SearchResultsScreen(
        uiModel = uiModel,
        stateMachine = stateMachine,
        inputProcessor = inputProcessor,
        itemLevelCarouselInputProcessor = itemLevelCarouselInputProcessor,
        isLandingScreen = false,
        isExploreAllEnabled = exploreAllFeature.isFeatureEnabled(),
        intent = intent,
        shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
        shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
        shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
        getVerticalIconUri = getVerticalIconUri,
        getProductImageUri = getProductImageUri,
        getLandingHeroImageUri = getLandingHeroImageUri,
        getImageUri = getImageUri,
        onSpotlightBannerEvent = onSpotlightBannerEvent,
    )
}

/**
 * The results of the search (the list screen's, and the landing page's without the address bar):
 * the machine's state drawn by [RestaurantListScreenLayout], each action handed to the input
 * processor. Until the machine exists the placeholder list shows.
 */
@Composable
@Suppress("LongParameterList", "LongMethod")
fun SearchResultsScreen(
    uiModel: SearchScreenPartnersUiModel,
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessor: RestaurantListScreenInputProcessor?,
    itemLevelCarouselInputProcessor: ItemLevelCarouselInputProcessor?,
    isLandingScreen: Boolean,
    isExploreAllEnabled: Boolean,
    intent: Intent?,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getVerticalIconUri: suspend (FilterImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    getImageUri: suspend (ImageWithTransformationRequest) -> String,
    onSpotlightBannerEvent: (SpotlightBannerEvent) -> Unit,
) {
    val machine = stateMachine.orNull()
    val processor = inputProcessor
    if (machine == null || processor == null) {
        PlaceholderList(false, true, true)
        return
    }
    val state by machine.state.collectAsState()
    val context = LocalContext.current
    val gridState = rememberLazyGridState()
    // A sign-in or sign-out elsewhere makes the search run again for the new user.
    val userId = (state as? SearchViewState.ShowContent)?.renvaLioUserId
    LaunchedEffect(userId) {
        if (userId != null) processor.checkIfAuthChangedAndRefresh(userId)
    }
    val serpResult = remember(state, uiModel.tabletMode) { toSerpResult(state, uiModel.tabletMode, isLandingScreen) }
    val filtersResult = remember(state) { toFiltersResult(state) }

    RestaurantListScreenLayout(
        uiModel = uiModel,
        restaurantResultStatus = when (state) {
            is SearchViewState.Loading -> LoadState.LOADING
            is SearchViewState.ShowError -> LoadState.ERROR
            is SearchViewState.ShowContent -> LoadState.SUCCESS
        },
        errorSource = (state as? SearchViewState.ShowError)?.errorType?.let {
            when (it) {
                ErrorType2.NETWORK -> ErrorSource.NETWORK
                ErrorType2.SERVER -> ErrorSource.SERVER
                ErrorType2.OTHER -> ErrorSource.UNKNOWN
            }
        },
        resultsCount = (state as? SearchViewState.ShowContent)?.selectedPartners?.size,
        serpResult = serpResult,
        onBrazeBannerClicked = processor::onBrazeCardTapped,
        filtersResult = filtersResult,
        searchAddress = when (val s = state) {
            is SearchViewState.Loading -> s.formattedSearchAddress.value
            is SearchViewState.ShowError -> s.formattedSearchAddress.value
            is SearchViewState.ShowContent -> s.formattedSearchAddress.value
        },
        onDishSearchTextFieldClicked = processor::onDishSearchTextFieldTapped,
        onOtherFiltersIconButtonClicked = processor::onOtherFiltersIconTapped,
        onOtherAssistantChatButtonClicked = processor::onAssistantChatClicked,
        onApplicableFilterClicked = { filterId, index -> processor.onApplicableFilterTapped(filterId.value, index) },
        seeMoreItemSelected = processor::onSeeMoreTapped,
        enableItemGroups = itemLevelCarouselInputProcessor != null,
        onRestaurantCardClicked = processor::onRestaurantClicked,
        onProductClicked = processor::onProductCardClicked,
        onSeeAllProductsClicked = processor::onPartnerViewAllProductsClicked,
        handleOrderHistory = processor::onOrderHistoryHandled,
        handleListInteraction = processor::onCarouselInteraction,
        handleSerpPromoBannerImpressions = processor::onSerpPromoBannerImpression,
        trackCardImpression = processor::onCardImpression,
        trackPartnerScroll = { impression, direction, carouselId, visibility ->
            processor.onPartnerScroll(isExploreAllEnabled, impression, direction, carouselId, visibility)
        },
        trackVerticalsImpression = { _, _ -> },
        trackApplicableFiltersImpression = { filterId, index -> processor.onFilterSelected(filterId.value, index) },
        trackProductImpression = processor::onProductTapped,
        onInfoIconClicked = processor::onInfoIconTapped,
        onFeesInfoIconClicked = processor::onFeesInfoIconTapped,
        clearFiltersAction = processor::onClearFiltersActionRequested,
        clearTextSearchFilter = processor::clearTextSearch,
        onRefreshList = processor::onRefreshTapped,
        onEmptyDishSearchViewAllResultsTextClicked = processor::onEmptyDishSearchViewAllResultsTextTapped,
        onVerticalSelected = processor::onVerticalSelectedTapped,
        formatMoney = processor::formatCurrency,
        formatDistance = processor::formatDistance,
        shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
        shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
        shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
        onAddressAutocompleteActivityResult = { result -> processor.onActivityResultReceived(intent, result) },
        onRetryButtonClicked = processor::onRetryTapped,
        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
        getVerticalIconUri = getVerticalIconUri,
        getProductImageUri = getProductImageUri,
        getLandingHeroImageUri = getLandingHeroImageUri,
        getImageUri = getImageUri,
        onDeliveryCollectionToggleSelected = processor::onDeliveryCollectionToggled,
        onFilterShortcutClicked = { filterId, index -> processor.onFilterShortcutTapped(filterId.value, index) },
        onSortShortcutSelected = processor::onSortShortcutTapped,
        onClearFiltersShortcutClicked = processor::onClearFiltersShortcutTapped,
        onLocationTooltipActionClicked = processor::onLocationTooltipActionTapped,
        onLocationTooltipDismissed = processor::onLocationTooltipDismissAction,
        handleCarouselSeeAllClick = processor::onSeeAllCarouselTapped,
        trackWebviewComponentImpression = processor::trackWebviewComponentImpression,
        trackDiscoveryComponentSelect = { },
        onItemSelectorCarouselHeaderClick = { header -> itemLevelCarouselInputProcessor?.onHeaderClick(header) },
        onItemSelectorCarouselItemClick = { partnerId, item -> itemLevelCarouselInputProcessor?.onItemClick(partnerId, item) },
        trackWebviewComponentView = processor::trackWebviewComponentView,
        locationTooltipType = state.getProximityWarnings().orNull() ?: ProximityWarningAction.NONE,
        closestAddressLine1 = (state as? SearchViewState.ShowContent)?.recentSearch?.orNull()?.addressLine1?.value.orEmpty(),
        selectedScheduledDateTime = state.getScheduleLabel().asString(context.resources),
        gridState = gridState,
        isTabletMode = uiModel.tabletMode,
        onSpotlightEvent = onSpotlightBannerEvent,
    )
}

/**
 * The list's state for the screen; none before the first results (loading) and after an error
 * the error view reads only whether a dish search was on.
 */
private fun toSerpResult(state: SearchViewState, tabletMode: Boolean, isLandingScreen: Boolean): ImmutableSerpResult? {
    val verticals = state.getRestaurantItems().toImmutableList()
    return when (state) {
        is SearchViewState.Loading -> null
        is SearchViewState.ShowError -> ImmutableSerpResult(
            listViewTypes = emptyList(),
            displayRestaurants = emptyList(),
            selectedCuisineFilters = emptyList(),
            verticals = verticals,
            sortingType = state.getSortingType(),
            promoBanners = persistentListOf(),
            carouselData = emptyList(),
            dishSearchActivated = false,
            dishSearchSuggestionsActivated = false,
            dishSearchQuery = "",
            dishSearchUserInput = "",
            searchResultsInfoDialogDisplayed = false,
            isRestaurantListRefreshing = false,
            localCuisineOrRestaurantSearchHasFocus = false,
            isDeliveryToggleSelected = state.isDelivery(),
            placeholderData = state.getSearchHint(),
        )
        is SearchViewState.ShowContent -> {
            val dishSearchQuery = state.textSearchData.textSearchQuery.orNull()?.query.orEmpty()
            val filters = toFiltersResult(state)
            ImmutableSerpResult(
                listViewTypes = toListViewTypes(state, verticals, filters, dishSearchQuery, tabletMode, isLandingScreen),
                displayRestaurants = state.selectedPartners,
                selectedCuisineFilters = filters.cuisineFiltersThatWereSelected,
                verticals = verticals,
                sortingType = state.getSortingType(),
                promoBanners = persistentListOf(),
                carouselData = emptyList(),
                dishSearchActivated = state.textSearchData.textSearchActivated,
                dishSearchSuggestionsActivated = state.textSearchSuggestionsData.textSearchSuggestionsActivated,
                dishSearchQuery = dishSearchQuery,
                dishSearchUserInput = state.textSearchSuggestionsData.textSearchUserInput.text,
                searchResultsInfoDialogDisplayed = state.isSearchResultsInfoDialogActivated,
                isRestaurantListRefreshing = state.isPartnerListRefreshing,
                localCuisineOrRestaurantSearchHasFocus = false,
                isDeliveryToggleSelected = state.isDelivery(),
                placeholderData = state.getSearchHint(),
            )
        }
    }
}

/**
 * The filter bar's state: the cuisine filters (the carousel's), the refine filters and the
 * selected hidden filters.
 */
private fun toFiltersResult(state: SearchViewState): FiltersResult {
    val carouselFilters = state.getFilterChips()
    return FiltersResult(
        displayCuisineTypes = carouselFilters.map { it.toCuisineType() },
        cuisineFiltersThatWereSelected = carouselFilters.filter { it.isSelected is FilterSelection.Selected }.map { it.id.value },
        refineScreenFilters = state.getSelectedFilterChips(),
        otherFilters = null,
        selectedHiddenFilters = (state as? SearchViewState.ShowContent)?.selectedHiddenFilters?.map { it.value }.orEmpty(),
    )
}

private fun DisplayFilter.toCuisineType() = DisplayCuisineType(
    id = id.value,
    name = displayName,
    imageName = imageName,
    restaurantsCount = (isSelected as? FilterSelection.Unselected)?.filterCount ?: 0,
    isTopCuisine = true,
    isSelected = isSelected is FilterSelection.Selected,
)

/**
 * The rows of the list: the verticals, the cuisine filters and the shortcuts first, then the
 * state's layout in order, each restaurant and carousel looked up by its id (a carousel of items
 * becomes the item-level carousel).
 */
private fun toListViewTypes(
    state: SearchViewState.ShowContent,
    verticals: List<DisplayVertical>,
    filters: FiltersResult,
    dishSearchQuery: String,
    tabletMode: Boolean,
    isLandingScreen: Boolean,
): List<RestaurantListViewType> {
    val restaurants = state.selectedPartners.associateBy { it.id.value }
    val carousels = state.selectedCarousels.filterIsInstance<DisplayCarouselContent.DisplayPartners>()
        .associateBy { it.carouselId.value }
    val itemCarousels = state.selectedCarousels.filterIsInstance<DisplayCarouselContent.DisplayItems>()
        .associateBy { it.carouselId.value }
    // A landing page opens with its vertical's hero banner instead of the verticals.
    val landingBanner = verticals.firstOrNull { it.selected }
        ?.takeIf { isLandingScreen }
        ?.let { listOf(LandingCampaignBanner(it.heroImageUrl, isSponsored = false)) }
        .orEmpty()
    val header = landingBanner +
        getVerticalsProvider(verticals, dishSearchQuery, isLandingScreen, tabletMode)() +
        getFilterCarouselProvider(filters.displayCuisineTypes, filters.cuisineFiltersThatWereSelected, filters.refineScreenFilters, dishSearchQuery)() +
        getRefineShortcutsProvider(filters.refineScreenFilters, state.getSortingType(), isLandingScreen, tabletMode)()
    val rows = state.contents.flatMap { item: DisplayItem ->
        when (item) {
            is DisplayActionHeader -> listOf(SectionHeader(item.title, showOmnibusIcon = true))
            is DisplayTitle -> listOf(SectionHeader(item.title, showOmnibusIcon = false))
            is DisplayInfoSection -> listOf(DisplayText(item.title))
            is DisplayLayout -> listOfNotNull(restaurants[item.id]?.let { DisplayRestaurantRow(it) })
            // A carousel of one restaurant's items shows as the item-level carousel.
            is DisplayCarousels -> listOfNotNull(
                itemCarousels[item.carouselId.value]?.let { toCarousel(restaurants, it) }
                    ?: toRestaurantCarousel(item, carousels[item.carouselId.value], restaurants),
            )
            is DisplayEmpty -> listOf(Divider)
            // Promo banners and web views have no rows of their own here: the banners come from
            // the promotions (none without a campaign service) and the web views from the
            // selected vertical's containers, which the list content adds.
            is DisplayBanners -> emptyList()
            is DisplayWebView -> emptyList()
        }
    }
    return header + rows
}

private fun toRestaurantCarousel(
    item: DisplayCarousels,
    carousel: DisplayCarouselContent.DisplayPartners?,
    restaurants: Map<String, DisplayRestaurant2>,
): RestaurantCarousel? {
    val carouselRestaurants = item.layouts.mapNotNull { restaurants[it.id] }
    if (carouselRestaurants.isEmpty()) return null
    val focusedProperties = carousel?.focusedProperties?.map { it.value }.orEmpty()
    return RestaurantCarousel(
        restaurants = carouselRestaurants,
        carouselId = item.carouselId.value,
        title = carousel?.title?.orNull()?.value,
        subtitle = carousel?.subtitle?.orNull()?.value,
        carouselType = getRestaurantCardType(focusedProperties),
        trackingId = carousel?.trackingId?.orNull()?.value.orEmpty(),
        isBriroTixOffersCarousel = hasBriroTix(focusedProperties),
    )
}
