package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.renvalio.imageprovider.CuisineIconRequest
import fp.ifSomeSuspend
import app.status.TriggerState
import functional.types.Option2 as Option
import inputprocessor.RefineScreenInputProcessor
import app.restaurantsearch.state.RestaurantSearchStateMachine

/**
 * The [RefineScreen] is a full screen UI that contains controls over search behavior or filtering of results:
 * top cuisines, refine filters, sorting and the view restaurants button.
 *
 * The screen state is collected from [stateMachine] while the lifecycle is active, and user actions are
 * forwarded to [inputProcessor].
 */
@Composable fun RefineScreen(
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessor: RefineScreenInputProcessor,
    isRefineEnabled: Boolean,
    getTopCuisineFilterImageUri: suspend (CuisineIconRequest) -> String,
    isScrollEnabled: Boolean = false,
    isTablet: Boolean = false,
) {
    var state by rememberRefineScreenState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and stateMachine, so a change to either cancels the running collection
    // and starts a new one.
    LaunchedEffect(lifecycle, stateMachine) {
        // With no state machine nothing is collected, and the screen keeps its remembered initial
        // state.
        stateMachine.ifSomeSuspend {
            // flowWithLifecycle pauses collection while the lifecycle is below STARTED and
            // restarts it on return, so no updates arrive in the background.
            it.state
                .flowWithLifecycle(lifecycle)
                .collect { viewState ->
                    state = toRefineScreenState(viewState)
                }
        }
    }

    // The delivery toggle is shown only while it is not selected. backNavigation is bound at each
    // recomposition, so the callbacks use the latest state.
    RefineScreenLayout(
        carouselFilterTypes = state.cuisineTypes,
        otherFilterTypes = state.refineFilters,
        selectedSortingType = state.sortingType,
        isDeliveryToggleSelected = state.isDeliveryToggleSelected,
        isPickupToggleSelected = !state.isDeliveryToggleSelected,
        partnersNumber = state.partnersNumber,
        dishSearchActivated = state.dishSearchActivated,
        onApplicableFilterClicked = { filterId, index -> inputProcessor.applyFilter(filterId.value, index) },
        onRefineFilterClicked = { filterId, index -> inputProcessor.refineFilter(filterId.value, index) },
        onSortingSelected = inputProcessor::selectSorting,
        // The navigation target is bound when the screen is composed
        onViewRestaurantsButtonClicked = { inputProcessor.viewRestaurants(state.backNavigation) },
        onResetTopBarIconClicked = inputProcessor::resetTopBarIcon,
        onBackPressed = { inputProcessor.onBackNavigation(state.backNavigation) },
        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        scrollToOtherCategories = state.scrollToOtherCategories is TriggerState.Triggered<*>,
        backNavigation = state.scrollToOtherCategories,
        onFiltersClosed = inputProcessor::moreCuisineHandled,
        isTablet = isTablet,
    )
}
