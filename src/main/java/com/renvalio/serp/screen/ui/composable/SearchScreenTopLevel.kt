package com.renvalio.serp.screen.ui.composable

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.rememberNavController
import app.di3.AppDependencies
import app.navigation.destinations.SearchNavigator
import app.restaurantsearch.state.RestaurantSearchStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import fp.none
import fp.some
import functional.types.Option2 as Option
import inputprocessor.BottomNavigationWidgetInputProcessor
import inputprocessor.BrazeModalInputProcessor
import inputprocessor.NavigationInputProcessor
import inputprocessor.SearchResultsInfoDialogInputProcessor
import inputprocessor.SortByBottomSheetInputProcessor
import inputprocessor.createRestaurantListScreenProcessors
import app.serp.sortbottomsheet.SortByBottomSheet
import com.renvalio.serp.brazepromotions.ui.composable.BrazeModalBottomSheet
import navigation5.HandleInternalAndExternalNavigation
import fp.getOrElse
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.SearchScreenPartnersUiModel
import search.prompts.SmartSearchPrompts

/**
 * Content of the Home destination: the search results for the location and filters the intent
 * carries. The state machine is built once per intent, after the configuration (which may read the
 * most recent search) is resolved, together with the screen switches read from the features; the
 * screens are shown from then on. Phone and tablet layouts are chosen by the window width.
 * [onBack] is called when search hands over to the assistant.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SearchScreenTopLevel(
    searchParams: Intent,
    onBack: () -> Unit,
) {
    // The search dependencies come from the hosting activity's entry point, so the host must be an
    // AppCompatActivity.
    val activity = LocalActivity.current as AppCompatActivity
    val accessor = remember(activity) { AppDependencies(activity) }
    val tabletMode = calculateWindowSizeClass(activity).widthSizeClass != WindowWidthSizeClass.Compact
    val navController = rememberNavController()

    val isDisplayLinesEnabled = accessor.locationUseDisplayLinesFeature.isFeatureEnabled()
    var stateMachine by remember(searchParams) { mutableStateOf<Option<RestaurantSearchStateMachine>>(none()) }
    var uiModel by remember(tabletMode) { mutableStateOf<SearchScreenPartnersUiModel?>(null) }
    LaunchedEffect(searchParams, tabletMode) {
        uiModel = createUiModel(accessor, tabletMode, isDisplayLinesEnabled)
        val configuration = createStateMachineConfiguration(searchParams, accessor)
        stateMachine = createStateMachine(
            config = configuration,
            accessor = accessor,
            // No prompts source is wired in, so every vertical gets no smart search prompts.
            performPromptsCall = { SmartSearchPrompts(emptyMap(), emptyList()) },
        ).some()
    }

    val inputProcessors = remember(stateMachine, navController, tabletMode) {
        createRestaurantListScreenProcessors(
            tabletMode = tabletMode,
            stateMachine = stateMachine,
            context = activity,
            navController = navController,
            getMostRecentSearchUseCase = accessor.getLatestRecentSearchUseCase,
            manageScheduledDateTimeUseCase = accessor.manageScheduledDateTimeUseCase,
            navigator = accessor.navigator,
            moneyFormatter = accessor.currencyFormatter,
            distanceFormatter = accessor.distanceFormatter,
            countryCode = accessor.countryCode,
            isDisplayLinesEnabled = isDisplayLinesEnabled,
        )
    }
    val screenUiModel = uiModel ?: return

    HandleInternalAndExternalNavigation(
        stateMachine = stateMachine,
        searchRouter = remember(navController) { SearchNavigator(navController) },
        navigationInputProcessor = inputProcessors.filterIsInstance<NavigationInputProcessor>().first(),
        searchEntryPointAccessor = accessor,
        countryCode = accessor.countryCode,
        helpCenterEntryType = screenUiModel.helpCenterEntryType,
        helpCenterEntryId = screenUiModel.helpCenterEntryId,
        navigateToIxteNix = onBack,
    )

    val imageUrlProvider = accessor.imageUrlProvider
    // A dish search shows its no-results and network-error views only for a restaurant that is open
    // and delivering as soon as possible.
    val shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean = { isOpenAndDeliveringWithASAPService ->
        isOpenAndDeliveringWithASAPService
    }
    val shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean = { isOpenAndDeliveringWithASAPService ->
        isOpenAndDeliveringWithASAPService
    }
    val shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean = { _, _ -> false }
    val logScrollToItemError: (Throwable) -> Unit = { accessor.crashLogger.logHandledException(it) }

    if (tabletMode) {
        SearchScreenTablet(
            navController = navController,
            stateMachine = stateMachine,
            inputProcessors = inputProcessors,
            uiModel = screenUiModel,
            shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
            shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
            shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
            getTopCuisineFilterImageUri = imageUrlProvider::getCuisineIconUrl,
            getRestaurantCuisineImageUri = imageUrlProvider::getRestaurantImage,
            getVerticalIconUri = imageUrlProvider::getFilterImage,
            getProductImageUri = imageUrlProvider::getDishImage,
            getLandingHeroImageUri = imageUrlProvider::getLandingHeroImage,
            getImageUri = imageUrlProvider::getImageWithTransformation,
            exploreAllFeature = accessor.exploreAllFeature,
            authStateProvider = accessor.sessionProvider,
            logScrollToItemError = logScrollToItemError,
            paddingValues = PaddingValues(),
            intent = searchParams,
            countryCode = accessor.countryCode,
        )
    } else {
        SearchScreenPhone(
            uiModel = screenUiModel,
            navController = navController,
            stateMachine = stateMachine,
            inputProcessors = inputProcessors,
            shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
            shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
            shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
            getTopCuisineFilterImageUri = imageUrlProvider::getCuisineIconUrl,
            getRestaurantCuisineImageUri = imageUrlProvider::getRestaurantImage,
            getVerticalIconUri = imageUrlProvider::getFilterImage,
            getProductImageUri = imageUrlProvider::getDishImage,
            getLandingHeroImageUri = imageUrlProvider::getLandingHeroImage,
            getImageUri = imageUrlProvider::getImageWithTransformation,
            exploreAllFeature = accessor.exploreAllFeature,
            authStateProvider = accessor.sessionProvider,
            logScrollToItemError = logScrollToItemError,
            paddingValues = PaddingValues(),
            intent = searchParams,
            countryCode = accessor.countryCode,
        )
    }
    // Both layouts configure the main bottom bar from the search state (hidden while dish
    // suggestions are open on a phone), show the sort sheet and a promo banner's modal while the
    // search state carries them, and show the search results info dialog when its feature is on.
    SearchBottomNavigationBar(
        isDishesEnabled = tabletMode,
        stateMachine = stateMachine,
        inputProcessor = inputProcessors.filterIsInstance<BottomNavigationWidgetInputProcessor>().first(),
    )
    SortByBottomSheet(
        stateMachine = stateMachine,
        sortByBottomSheetInputProcessor = inputProcessors.filterIsInstance<SortByBottomSheetInputProcessor>().first(),
    )
    BrazeModalBottomSheet(
        stateMachine = stateMachine,
        inputProcessor = inputProcessors.filterIsInstance<BrazeModalInputProcessor>().first(),
    )
    if (screenUiModel.searchResultsInfoDialogFeatureEnabled) {
        SearchResultsInfoDialog(
            stateMachine = stateMachine,
            searchResultsInfoDialogInputProcessor =
                inputProcessors.filterIsInstance<SearchResultsInfoDialogInputProcessor>().first(),
        )
    }
}

/**
 * Reads each screen switch from its feature once, when the screen is first composed for a window
 * width; help centre entries come from the understanding-fees configuration.
 */
private suspend fun createUiModel(
    accessor: AppDependencies,
    tabletMode: Boolean,
    isDisplayLinesEnabled: Boolean,
): SearchScreenPartnersUiModel {
    val understandingFees = accessor.understandingFeesFeature
    return SearchScreenPartnersUiModel(
        tabletMode = tabletMode,
        searchResultsInfoDialogFeatureEnabled = accessor.serpSearchResultsInfoDialogFeature.isFeatureEnabled(),
        shouldNavigateInitiallyToRefineScreen = false,
        usePlaceholderImagePainter = false,
        carouselSponsoredTagFeatureEnabled = accessor.sponsoredTagFeature.isFeatureEnabled(),
        unifiedTopRankEnabled = accessor.unifiedTopRankFeature.isFeatureEnabled(),
        useExclusiveDepositLabel = false,
        preOrderOpeningTimeCopyChangeFeatureEnabled = accessor.serpOpeningPreorderCopyFeature.isFeatureEnabled(),
        briroTixExclusivePartnerOffersCarouselFeatureEnabled =
            accessor.briroTixPartnerOffersCarouselFeature.isFeatureEnabled(),
        isLocationDisplayLinesEnabled = isDisplayLinesEnabled,
        carouselSeeAllStyle = ArrowStyle.fromValue(accessor.exploreAllFeature.getFeatureIntegerSafe("feature_serp_explore_all")),
        isMultiCardTitleFontScalingFeatureEnabled = accessor.fontScalingFeature.isFeatureEnabled(),
        partnerListAutoRefreshFeatureEnabled = accessor.serpAutoRefreshThresholdFeature.isAutoRefreshEnabled(),
        partnerListAutoRefreshThreshold = accessor.serpAutoRefreshThresholdFeature.getAutoRefreshThreshold(),
        shouldSelectedScheduledDateViewBeVisible = true,
        cashbackEnabled = accessor.cashbackFeature.isFeatureEnabled(),
        isStickySearchBarEnabled = accessor.stickySearchBarFeature.isFeatureEnabled(),
        isHideAddressBarEnabled = false,
        isDishPriceHidden = accessor.hideDishPriceFeature.isFeatureEnabled(),
        isTallAndWideBannerEnabled = accessor.tallAndWideBannerFeature.isFeatureEnabled(),
        understandingFeesInfoSectionTitle = understandingFees.getInfoSectionTitle().getOrElse(""),
        helpCenterEntryType = understandingFees.getHelpCenterEntryType().getOrElse(""),
        helpCenterEntryId = understandingFees.getHelpCenterEntryId().getOrElse(""),
        isNavigateToPartnerFromAutocompleteSearchEnabled = accessor.navigateToPartnerFeature.isFeatureEnabled(),
    )
}
