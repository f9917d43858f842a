/*
 * Renders the explore-all carousel screen by combining a navigation route's carousel details with
 * live search state. ExploreAllCarouselScreen collects the optional state machine's state flow
 * while the lifecycle is active. Each emission becomes new screen state and refreshes an integer
 * style flag from the feature. Each recomposition maps that flag to an arrow style, builds an
 * immutable result through createImmutableExploreAllResult, and passes both to
 * ExploreAllCarouselLayout together with input-processor callbacks.
 */
package com.renvalio.serp.exploreall.ui.composable

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.config2.CountryCode
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.serp.features.ExploreAllFeature
import app.theme.JetBridgeTheme
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.screen.ui.SearchRouter.SearchScreenRoute.ExploreAllCarousel
import explore.ImmutableExploreAllResult as ExploreAllResult
import exploreall.ui.state.ExploreAllScreenState
import exploreall.ui.state.rememberExploreAllScreenState
import exploreall.ui.state.toExploreAllScreenState
import fp.ifSomeSuspend
import functional.types.Option2 as Option
import inputprocessor.ExploreAllScreenInputProcessor
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.SearchScreenPartnersUiModel
import uimodel.hasArrow
import serp.resources.R as SharedR

@Composable
internal fun ExploreAllCarouselScreen(
    uiModel: SearchScreenPartnersUiModel,
    stateMachine: Option<RestaurantSearchStateMachine>,
    exploreAllRouteDetails: ExploreAllCarousel,
    inputProcessor: ExploreAllScreenInputProcessor,
    countryCode: CountryCode,
    exploreAllFeature: ExploreAllFeature,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String
) {
    val screenState = rememberExploreAllScreenState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Starts at -1 and keeps that value until the first state emission replaces it with the
    // feature's integer.
    val styleFlag = remember { mutableIntStateOf(-1) }
    val gridState = rememberLazyGridState()

    // Keyed on lifecycle and stateMachine, so collection restarts if either changes.
    LaunchedEffect(lifecycle, stateMachine) {
        // When the Option is empty nothing is collected and screenState keeps its remembered
        // initial value. flowWithLifecycle, with its default STARTED state, pauses collection
        // below STARTED and resumes it afterwards.
        stateMachine
            .ifSomeSuspend { machine ->
                machine.state
                    .flowWithLifecycle(lifecycle)
                    .collect { viewState ->
                        styleFlag.intValue =
                            exploreAllFeature.getFeatureIntegerSafe("feature_serp_explore_all")
                        // Every field that createImmutableExploreAllResult reads from screen state
                        // comes from this mapped value, with the country code passed into the
                        // conversion.
                        screenState.value = viewState.toExploreAllScreenState(countryCode)
                    }
            }
    }

    JetBridgeTheme(true) {
        // Read inside the theme content, so a new flag value recomposes this block and restyles
        // the carousel.
        val endAdornmentStyle = ArrowStyle.fromValue(styleFlag.intValue)
        // The layout receives a copy whose carouselSeeAllStyle is the style derived from the flag.
        val carouselUiModelWithStyle = uiModel.copy(carouselSeeAllStyle = endAdornmentStyle)
        val exploreAllResult = createImmutableExploreAllResult(
            screenState = screenState.value,
            carousel = exploreAllRouteDetails
        )

        // Back presses are routed to inputProcessor.resetList, and money formatting uses its
        // formatNumber.
        ExploreAllCarouselLayout(
            uiModel = carouselUiModelWithStyle,
            immutableExploreAllResult = exploreAllResult,
            onRestaurantCardClicked = inputProcessor::onRestaurantCardClicked,
            trackCardImpression = inputProcessor::trackCardImpression,
            // The arrow flag is bound first; the layout supplies the remaining arguments.
            trackPartnerScroll = { partnerImpression, direction, partnerName, index ->
                inputProcessor.trackPartnerScroll(
                    endAdornmentStyle.hasArrow(),
                    partnerImpression,
                    direction,
                    partnerName,
                    index
                )
            },
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            getProductImageUri = getProductImageUri,
            formatMoney = inputProcessor::formatNumber,
            formatDistance = inputProcessor::formatDistance,
            onBackPressed = inputProcessor::resetList,
            lazyGridState = gridState
        )
    }
}

/**
 * Marked composable because the fallback title needs stringResource. It takes the restaurants and
 * delivery toggle from screen state, and the title, partner IDs and carousel id from the route.
 */
@Composable
private fun createImmutableExploreAllResult(
    screenState: ExploreAllScreenState,
    carousel: ExploreAllCarousel,
): ExploreAllResult {
    // For example, a route with a null title shows the shared serp_explore string.
    val title = carousel.title ?: stringResource(SharedR.string.serp_explore)
    // Restaurants are combined with the route's partnerIds, so what is shown depends on both the
    // latest state and the route.
    val displayRestaurants = filterAndSortRestaurants(
        screenState.displayRestaurants,
        carousel.partnerIds
    )
    val isDeliveryToggleSelected = screenState.isDeliveryToggleSelected
    val carouselId = carousel.carouselId

    return ExploreAllResult(
        title = title,
        displayRestaurants = displayRestaurants,
        isDeliveryToggleSelected = isDeliveryToggleSelected,
        carouselId = carouselId
    )
}
