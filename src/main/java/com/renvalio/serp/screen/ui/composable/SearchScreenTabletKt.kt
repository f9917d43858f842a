/*
 * Builds the tablet search screen: a top app bar stacked over a navigation host whose start
 * destination shows a refine panel and the restaurant list side by side. Dish suggestions, an
 * explore-all carousel and a landing page are further destinations in the same host. The public
 * composable takes the dependencies and passes them down through TabletContent into each
 * destination unchanged. No state is kept here: the state machine option, the UI model and the
 * image-URI lookups are only forwarded. Each destination picks its input processor out of the
 * shared list by type, so the list must hold one of each type that a shown destination asks for.
 */
package com.renvalio.serp.screen.ui.composable

import android.content.Intent
import android.content.res.Configuration
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.auth6.SessionProvider
import app.config2.CountryCode
import app.navigation.destinations.DishSuggestionsRoute
import app.navigation.destinations.LandingScreenRoute
import app.navigation.destinations.RestaurantListRoute
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.serp.features.ExploreAllFeature
import app.theme3.AppTheme
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.imageprovider.ImageWithTransformationRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.cuisinesfilters.ui.composable.RefineScreen
import com.renvalio.serp.dishsearch.ui.composable.DishSearchSuggestionsScreen
import com.renvalio.serp.exploreall.ui.composable.ExploreAllCarouselScreen
import com.renvalio.serp.screen.ui.SearchRouter.SearchScreenRoute
import functional.types.Option2 as Option
import inputprocessor.DishSearchSuggestionsScreenInputProcessor
import inputprocessor.ExploreAllScreenInputProcessor
import inputprocessor.InputProcessor
import inputprocessor.ItemLevelCarouselInputProcessor
import inputprocessor.RefineScreenInputProcessor
import inputprocessor.RestaurantListScreenInputProcessor
import inputprocessor.TabletTopAppBarInputProcessor
import landingpage.LandingPageScreen
import restaurantlist.ui.RestaurantListScreen
import restaurantlist.ui.SearchScreenPartnersUiModel

/**
 * Duration of the fade-in used as the NavHost's default enter transition and again on the landing
 * route. With initialAlpha 0, content goes from fully transparent to opaque over 700 ms.
 */
private const val SlowFadeInDurationMillis: Int = 700

/**
 * Tablet entry point for search. The top bar (location, delivery/collection toggle, dish search
 * and the verticals, which the tablet's list leaves out) sits above one NavHost that hosts all
 * search destinations, inside a full-size box that takes the outer paddingValues.
 */
@Composable
fun SearchScreenTablet(
    navController: NavHostController,
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessors: List<InputProcessor>,
    uiModel: SearchScreenPartnersUiModel,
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
    paddingValues: PaddingValues,
    intent: Intent,
    countryCode: CountryCode,
) {
    // Modifier order matters here. Padding comes before background, so the theme background fills
    // only the area inside paddingValues, not the padded margin. testTagsAsResourceId exposes
    // Compose test tags in this subtree as view resource ids to UI Automator style tests.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(AppTheme.colors.background)
            .semantics { testTagsAsResourceId = true },
        contentAlignment = Alignment.TopStart,
    ) {
        // Stacks the top app bar above the navigation content. The bar lives outside the NavHost,
        // so it stays on screen while destinations are swapped beneath it.
        Column {
            // Needs the TabletTopAppBarInputProcessor in inputProcessors, or first() throws.
            TabletTopAppBar(
                stateMachine = stateMachine,
                inputProcessor = inputProcessors.filterIsInstance<TabletTopAppBarInputProcessor>().first(),
                showSearchBar = true,
                getVerticalIconUri = getVerticalIconUri,
                intent = intent,
                countryCode = countryCode,
                isSerpLocationWidget = uiModel.isLocationDisplayLinesEnabled,
                showLocationIcon = uiModel.shouldSelectedScheduledDateViewBeVisible,
            )
            // Gets the same stateMachine and inputProcessors arguments as the top bar, so the bar
            // and the destinations work through the same instances.
            TabletContent(
                navController = navController,
                stateMachine = stateMachine,
                inputProcessors = inputProcessors,
                uiModel = uiModel,
                shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
                shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
                shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getVerticalIconUri = getVerticalIconUri,
                getProductImageUri = getProductImageUri,
                getLandingHeroImageUri = getLandingHeroImageUri,
                getImageUri = getImageUri,
                exploreAllFeature = exploreAllFeature,
                authStateProvider = authStateProvider,
                logScrollToItemError = logScrollToItemError,
                intent = intent,
                countryCode = countryCode,
            )
        }
    }
}

/**
 * Declares the navigation graph. Each destination looks up its input processor with
 * filterIsInstance().first() inside its own composable block. A missing processor therefore throws
 * NoSuchElementException only when that destination is actually composed, not when the graph is
 * built.
 */
@Composable
private fun TabletContent(
    navController: NavHostController,
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessors: List<InputProcessor>,
    uiModel: SearchScreenPartnersUiModel,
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
) {
    // The start destination is the string route of the restaurant list. The enterTransition set
    // here is the default for destinations that don't give their own. Exit and pop transitions
    // that no destination sets fall back to the NavHost's built-in defaults.
    NavHost(
        navController = navController,
        startDestination = RestaurantListRoute.route,
        modifier = Modifier
            .semantics {
                testTagsAsResourceId = true
            },
        enterTransition = {
            fadeIn(
                animationSpec = tween(SlowFadeInDurationMillis),
                initialAlpha = 0f,
            )
        },
    ) {
        // This is the start destination. It sets no transitions of its own, so it uses the
        // NavHost-level fade-in of SlowFadeInDurationMillis.
        composable(
            route = RestaurantListRoute.route,
        ) {
            // Shows the refine panel and restaurant list side by side. The callbacks, lookups and
            // processors are passed straight through, minus the navController.
            TabletMainScreen(
                stateMachine = stateMachine,
                inputProcessors = inputProcessors,
                uiModel = uiModel,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
                shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
                shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getVerticalIconUri = getVerticalIconUri,
                getProductImageUri = getProductImageUri,
                getLandingHeroImageUri = getLandingHeroImageUri,
                getImageUri = getImageUri,
                exploreAllFeature = exploreAllFeature,
                authStateProvider = authStateProvider,
                logScrollToItemError = logScrollToItemError,
                intent = intent,
                countryCode = countryCode,
            )
        }
        // Only the enter transition is overridden: the screen slides in towards the left. Leaving
        // it and popping back to it use the NavHost's default exit and pop transitions.
        composable(
            route = DishSuggestionsRoute.route,
            enterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                )
            },
        ) {
            // isDeliveryMode is the constant false on this route. Whether search is enabled
            // follows the UI model flag for navigating to a partner from autocomplete. The
            // destination needs a DishSearchSuggestionsScreenInputProcessor in inputProcessors.
            DishSearchSuggestionsScreen(
                stateMachine = stateMachine,
                inputProcessor = inputProcessors.filterIsInstance<DishSearchSuggestionsScreenInputProcessor>().first(),
                isDeliveryMode = false,
                isSearchEnabled = uiModel.isNavigateToPartnerFromAutocompleteSearchEnabled,
            )
        }

        // This destination is type-safe: it is keyed by the ExploreAllCarousel class rather than a
        // string route. Push and pop share the same directions. Entering slides towards Right and
        // leaving slides towards Left, whether the navigation goes forward or back.
        composable<SearchScreenRoute.ExploreAllCarousel>(
            enterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Right,
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                )
            },
            popEnterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Right,
                )
            },
            popExitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                )
            },
        ) { backStackEntry ->
            val route = backStackEntry.toRoute<SearchScreenRoute.ExploreAllCarousel>()
            // route is rebuilt by toRoute from the back stack entry's arguments, so the carousel
            // receives the details it was navigated with. It also needs an
            // ExploreAllScreenInputProcessor in inputProcessors, or first() throws when this route
            // is shown.
            ExploreAllCarouselScreen(
                uiModel = uiModel,
                stateMachine = stateMachine,
                exploreAllRouteDetails = route,
                inputProcessor = inputProcessors.filterIsInstance<ExploreAllScreenInputProcessor>().first(),
                countryCode = countryCode,
                exploreAllFeature = exploreAllFeature,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getProductImageUri = getProductImageUri,
            )
        }

        // Repeats the 700 ms fade-in explicitly on this route, so the landing page keeps that fade
        // even if the NavHost default changes.
        composable(
            route = LandingScreenRoute.route,
            enterTransition = {
                fadeIn(
                    animationSpec = tween(SlowFadeInDurationMillis),
                    initialAlpha = 0f,
                )
            },
        ) {
            // The landing page takes the RestaurantListScreenInputProcessor, which the main list
            // also uses, as its landingPageInputProcessor, together with the
            // ItemLevelCarouselInputProcessor. Both must be in inputProcessors, or first() throws
            // when this route is shown. otherFiltersOpenedFromLandingPage is passed as the
            // constant false from this graph.
            LandingPageScreen(
                uiModel = uiModel,
                otherFiltersOpenedFromLandingPage = false,
                stateMachine = stateMachine,
                landingPageInputProcessor = inputProcessors.filterIsInstance<RestaurantListScreenInputProcessor>().first(),
                itemLevelCarouselInputProcessor = inputProcessors.filterIsInstance<ItemLevelCarouselInputProcessor>().first(),
                countryCode = countryCode,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getVerticalIconUri = getVerticalIconUri,
                getProductImageUri = getProductImageUri,
                getLandingHeroImageUri = getLandingHeroImageUri,
                shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
                getImageUri = getImageUri,
                shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
                logScrollToItemError = logScrollToItemError,
            )
        }
    }
}

/**
 * Splits the start destination into two columns, RefineScreen on the left and RestaurantListScreen
 * on the right. Their widths depend on the device orientation.
 */
@Composable
private fun TabletMainScreen(
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessors: List<InputProcessor>,
    uiModel: SearchScreenPartnersUiModel,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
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
) {
    // The Row fills the NavHost area. It has no unweighted children, so the two weighted boxes
    // below share its whole width between them.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The refine panel gets a wider share of the row in portrait orientation
        val isPortraitOrientation =
            LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
        // Any orientation other than portrait, including landscape and undefined, takes the
        // narrower 0.25 share. Reading LocalConfiguration means a rotation recomposes this block
        // with the new split.
        val refineScreenListWeight = if (isPortraitOrientation) {
            0.35f
        } else {
            0.25f
        }
        // The complementary weight makes the two boxes together always span the full row. For
        // example, a 1000 dp wide row in portrait gives 350 dp to refine and 650 dp to the list;
        // in landscape it gives 250 dp and 750 dp.
        val restaurantListWeight = 1f - refineScreenListWeight
        // Refine panel box. Its weight ties its width to the row width, not to the width of its
        // content.
        Box(
            modifier = Modifier
                .weight(weight = refineScreenListWeight),
            contentAlignment = Alignment.TopStart,
        ) {
            // isRefineEnabled and isTablet are both fixed to true for this panel. It needs a
            // RefineScreenInputProcessor in inputProcessors, or first() throws as soon as the
            // start destination composes.
            RefineScreen(
                stateMachine = stateMachine,
                inputProcessor = inputProcessors.filterIsInstance<RefineScreenInputProcessor>()
                    .first(),
                isRefineEnabled = true,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                isTablet = true,
            )
        }
        // Restaurant list box, taking the remaining share of the row width.
        Box(
            modifier = Modifier.weight(weight = restaurantListWeight),
            contentAlignment = Alignment.TopStart,
        ) {
            // isSpotlightEnabled is fixed to false in the tablet list. Like the landing page, this
            // screen needs both a RestaurantListScreenInputProcessor and an
            // ItemLevelCarouselInputProcessor in inputProcessors. The dish-search view predicates
            // and image lookups reach it unchanged from SearchScreenTablet.
            RestaurantListScreen(
                uiModel = uiModel,
                stateMachine = stateMachine,
                inputProcessor = inputProcessors.filterIsInstance<RestaurantListScreenInputProcessor>()
                    .first(),
                itemLevelCarouselInputProcessor = inputProcessors.filterIsInstance<ItemLevelCarouselInputProcessor>()
                    .first(),
                isSpotlightEnabled = false,
                shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
                shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
                shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getVerticalIconUri = getVerticalIconUri,
                getProductImageUri = getProductImageUri,
                getLandingHeroImageUri = getLandingHeroImageUri,
                getImageUri = getImageUri,
                exploreAllFeature = exploreAllFeature,
                authStateProvider = authStateProvider,
                logScrollToItemError = logScrollToItemError,
                intent = intent,
                countryCode = countryCode,
            )
        }
    }
}
