/*
 * Hosts the phone layout of restaurant search as a Navigation Compose graph. SearchScreenPhone
 * picks the start route from a UI model flag, then buildNavGraph registers six destinations. Each
 * destination receives the same uiModel, optional state machine, presentation predicates and
 * suspend image-URI loaders handed down unchanged from SearchScreenPhone. Only the Explore All
 * carousel also reads per-navigation arguments, from its typed route. Slide and fade animations
 * come from small private extensions on the transition scope, with navHostEnterTransition as the
 * host-wide default. Each destination looks up its input processors by type from the one shared
 * list when its content composes.
 */
package com.renvalio.serp.screen.ui.composable

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.auth6.SessionProvider
import app.config2.CountryCode
import app.navigation.destinations.DishSuggestionsRoute
import app.navigation.destinations.LandingScreenRoute
import app.navigation.destinations.OtherFiltersRoute
import app.navigation.destinations.RefineRoute
import app.navigation.destinations.RestaurantListRoute
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.serp.features.ExploreAllFeature
import app.serp.spotlight.SpotlightBannerEvent
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.FilterImageRequest
import com.renvalio.imageprovider.ImageWithTransformationRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.cuisinesfilters.ui.composable.RefineScreen
import com.renvalio.serp.dishsearch.ui.composable.DishSearchSuggestionsScreen
import com.renvalio.serp.exploreall.ui.composable.ExploreAllCarouselScreen
import com.renvalio.serp.screen.ui.SearchRouter
import functional.types.Option2 as Option
import inputprocessor.DishSearchSuggestionsScreenInputProcessor
import inputprocessor.ExploreAllScreenInputProcessor
import inputprocessor.InputProcessor
import inputprocessor.ItemLevelCarouselInputProcessor
import inputprocessor.OtherFiltersScreenInputProcessor
import inputprocessor.RefineScreenInputProcessor
import inputprocessor.RestaurantListScreenInputProcessor
import landingpage.LandingPageScreen
import otherfilters.ui.composable.OtherFiltersScreen
import restaurantlist.ui.RestaurantListScreen
import restaurantlist.ui.SearchScreenPartnersUiModel

/**
 * Composable function that is the entry into SERP enabling navigation across the different screens/composables.
 *
 * @param stateMachine The state machine representing the business and presentation logic for the SERP.
 * @param inputProcessors Classes implementing interfaces that enable user interaction.
 */
@Composable
internal fun SearchScreenPhone(
    uiModel: SearchScreenPartnersUiModel,
    navController: NavHostController,
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessors: List<InputProcessor>,
    shouldDishSearchNoResultsViewBePresented: (isOpenAndDeliveryingWithASAPService: Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (
        isOpenAndDeliveryingWithASAPService: Boolean,
        searchQueryLength: Int,
    ) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (isOpenAndDeliveryingWithASAPService: Boolean) -> Boolean,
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
    onSpotlightBannerEvent: (SpotlightBannerEvent) -> Unit = {},
) {
    // Find the start destination for navHost.
    val startDestinationRouteName =
        if (uiModel.shouldNavigateInitiallyToRefineScreen) {
            // When the flag is set, the graph opens on Refine, which becomes the bottom of the
            // back stack. The restaurant list is not on the stack until something navigates to it.
            RefineRoute.route
        } else {
            // With the flag false, the search opens on the restaurant list, for example when the
            // screen is entered with no pending Refine step.
            RestaurantListRoute.route
        }
    // The start route must equal one of the routes registered in buildNavGraph, and both choices
    // above are. The semantics modifier makes test tags visible as resource ids to UI automation
    // for every destination. The padding applies the caller's insets to every destination. Only
    // enterTransition is overridden on the host, so exit transitions of destinations that set none
    // come from the NavHost defaults.
    NavHost(
        navController = navController,
        startDestination = startDestinationRouteName,
        modifier =
            Modifier
                .semantics { testTagsAsResourceId = true }
                .padding(paddingValues),
        enterTransition = { navHostEnterTransition() },
        builder = {
            buildNavGraph(
                inputProcessors = inputProcessors,
                uiModel = uiModel,
                stateMachine = stateMachine,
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
                onSpotlightBannerEvent = onSpotlightBannerEvent,
            )
        },
    )
}

/**
 * This is Landing's enter: a 700 ms fade with no slide. Landing sets no popEnterTransition, and
 * Navigation Compose falls back to enterTransition for pops, so returning to Landing fades in the
 * same way.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.composablePopEnterTransition(): EnterTransition =
    fadeIn(animationSpec = tween(700))

/**
 * This is ExploreAllCarousel's exit: the carousel slides out of the container toward the left.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.composablePopExitTransition(): ExitTransition =
    slideOutOfContainer(
        AnimatedContentTransitionScope.SlideDirection.Left,
    )

/**
 * This is ExploreAllCarousel's enter. It is a slide with no fade, with the carousel moving toward
 * the right as it comes in, the opposite direction to its exit.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.composableFadeOutTransition(): EnterTransition =
    slideIntoContainer(
        AnimatedContentTransitionScope.SlideDirection.Right,
    )

/**
 * This is the enter for DishSuggestions. It slides in moving left with no fade, unlike the host
 * default, which pairs the same direction with a 700 ms fade.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.composableExitTransition(): EnterTransition =
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)

/**
 * This is the enter for RestaurantList and has the same body as composablePopEnterTransition: a
 * 700 ms fade on its own.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.composableEnterTransition(): EnterTransition =
    fadeIn(animationSpec = tween(700))

/**
 * Registered as the host's default enter transition, so it applies to every destination that sets
 * none of its own (Refine and OtherFilters here). The two parts of the `+` run together. The slide
 * uses tween's default duration with LinearEasing, and the fade takes 700 ms, so the fade
 * outlasts the slide.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.navHostEnterTransition(): EnterTransition {
    return slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(easing = LinearEasing)) +
        fadeIn(animationSpec = tween(700))
}

/**
 * Every destination takes the first input processor of the type it needs from inputProcessors
 * (the list holds one of each); any further match of the same type is ignored.
 */
private fun NavGraphBuilder.buildNavGraph(
    inputProcessors: List<InputProcessor>,
    uiModel: SearchScreenPartnersUiModel,
    stateMachine: Option<RestaurantSearchStateMachine>,
    shouldDishSearchNoResultsViewBePresented: (isOpenAndDeliveryingWithASAPService: Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (
        isOpenAndDeliveryingWithASAPService: Boolean,
        searchQueryLength: Int,
    ) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (isOpenAndDeliveryingWithASAPService: Boolean) -> Boolean,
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
    onSpotlightBannerEvent: (SpotlightBannerEvent) -> Unit,
) {
    // RestaurantList and Landing both look up processors with firstOrNull. A processor type
    // missing from the list therefore reaches those screens as null instead of throwing.
    composable(
        route = RestaurantListRoute.route,
        enterTransition = { composableEnterTransition() },
    ) {
        // Spotlight is fixed on in this graph. onSpotlightBannerEvent defaults to an empty lambda
        // in SearchScreenPhone, so banner events are dropped unless a caller supplies a handler.
        RestaurantListScreen(
            uiModel = uiModel,
            stateMachine = stateMachine,
            inputProcessor =
                inputProcessors.filterIsInstance<RestaurantListScreenInputProcessor>().firstOrNull(),
            itemLevelCarouselInputProcessor =
                inputProcessors.filterIsInstance<ItemLevelCarouselInputProcessor>().firstOrNull(),
            isSpotlightEnabled = true,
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
            onSpotlightBannerEvent = onSpotlightBannerEvent,
        )
    }
    // Refine sets no transitions, so it uses navHostEnterTransition. It uses first(), which throws
    // NoSuchElementException if no RefineScreenInputProcessor is in the list. Refine can be the
    // start destination, so that would happen on the very first composition.
    composable(RefineRoute.route) {
        // This graph's Refine screen always passes inputProcessorOnLandingPage = false. Its
        // shimmer follows uiModel.usePlaceholderImagePainter.
        RefineScreen(
            stateMachine = stateMachine,
            inputProcessor =
                inputProcessors.filterIsInstance<RefineScreenInputProcessor>().first(),
            isRefineEnabled = true,
            getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        )
    }
    // OtherFilters also falls back to the host's enter transition. Its first() lookup throws in
    // the same way when no OtherFiltersScreenInputProcessor is present.
    composable(OtherFiltersRoute.route) {
        // This screen gets only the state machine and its processor, with no uiModel, country or
        // image loaders.
        OtherFiltersScreen(
            stateMachine = stateMachine,
            inputProcessor =
                inputProcessors.filterIsInstance<OtherFiltersScreenInputProcessor>().first(),
        )
    }
    // The route is a plain string, so this destination carries no arguments. Whatever the screen
    // shows must come from stateMachine.
    composable(
        DishSuggestionsRoute.route,
        enterTransition = { composableExitTransition() },
    ) {
        // isDeliveryMode is fixed true here. isSearchEnabled is taken from
        // uiModel.isNavigateToPartnerFromAutocompleteSearchEnabled, so that flag switches the
        // screen's search on or off. The processor lookup throws if no
        // DishSearchSuggestionsScreenInputProcessor is present.
        DishSearchSuggestionsScreen(
            stateMachine = stateMachine,
            inputProcessor =
                inputProcessors
                    .filterIsInstance<DishSearchSuggestionsScreenInputProcessor>()
                    .first(),
            isDeliveryMode = true,
            isSearchEnabled = uiModel.isNavigateToPartnerFromAutocompleteSearchEnabled,
        )
    }

    // This destination is registered by type rather than by route string. Navigating to it means
    // passing an ExploreAllCarousel instance, whose properties become the back stack entry's
    // arguments. Its enter slides right and its exit slides left, and neither adds a fade.
    composable<SearchRouter.SearchScreenRoute.ExploreAllCarousel>(
        enterTransition = { composableFadeOutTransition() },
        exitTransition = { composablePopExitTransition() },
    ) { backStackEntry ->
        val exploreAllCarousel: SearchRouter.SearchScreenRoute.ExploreAllCarousel = backStackEntry.toRoute()

        // The route object rebuilt by toRoute is this screen's only per-navigation input, passed
        // as exploreAllRouteDetails. Everything else is the shared graph-wide state.
        ExploreAllCarouselScreen(
            uiModel = uiModel,
            stateMachine = stateMachine,
            exploreAllRouteDetails = exploreAllCarousel,
            inputProcessor =
                inputProcessors.filterIsInstance<ExploreAllScreenInputProcessor>().first(),
            countryCode = countryCode,
            exploreAllFeature = exploreAllFeature,
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            getProductImageUri = getProductImageUri,
        )
    }

    // Landing is never the start destination here, so it appears only after an explicit navigation
    // to LandingScreenRoute.route.
    composable(
        LandingScreenRoute.route,
        enterTransition = { composablePopEnterTransition() },
    ) {
        // otherFiltersOpenedFromLandingPage is fixed false in this graph. The landing page's
        // processor is the RestaurantListScreenInputProcessor, and both destinations take the
        // first match from the same list, so Landing and RestaurantList receive the same processor
        // object. Landing is not given authStateProvider, exploreAllFeature, intent or the
        // spotlight callback.
        LandingPageScreen(
            uiModel = uiModel,
            otherFiltersOpenedFromLandingPage = false,
            stateMachine = stateMachine,
            landingPageInputProcessor =
                inputProcessors.filterIsInstance<RestaurantListScreenInputProcessor>().firstOrNull(),
            itemLevelCarouselInputProcessor =
                inputProcessors.filterIsInstance<ItemLevelCarouselInputProcessor>().firstOrNull(),
            countryCode = countryCode,
            getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            getVerticalIconUri = getVerticalIconUri,
            getProductImageUri = getProductImageUri,
            getLandingHeroImageUri = getLandingHeroImageUri,
            getImageUri = getImageUri,
            shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
            shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
            shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
            logScrollToItemError = logScrollToItemError,
        )
    }
}
