package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.renvalio.imageprovider.CuisineIconRequest
import fp.ifSomeSuspend
import fp.partial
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
                    state = viewState.toRefineScreenState()
                }
        }
    }

    // The delivery toggle is shown only while it is not selected. backNavigation is bound at each
    // recomposition, so the callbacks use the latest state.
    RefineScreenLayout(
        cuisineTypes = state.cuisineTypes,
        refineFilters = state.refineFilters,
        showSortingOptions = state.sortingType,
        deliveryToggleVisibility = !state.isDeliveryToggleSelected,
        dishSearchActivated = state.dishSearchActivated,
        partnersNumber = state.partnersNumber,
        isButtonEnabled = isRefineEnabled,
        onUpdateAppliedFilter = inputProcessor::onApplicableFilterClicked,
        onUpdateRefineFilter = inputProcessor::onRefineFilterClicked,
        onUpdateSortingSelection = inputProcessor::onSortingSelected,
        // The navigation target is bound when the screen is composed
        onUpdateViewRestaurants = partial(inputProcessor::onViewRestaurantsButtonClicked, state.backNavigation),
        onTopBarButtonClick = inputProcessor::onResetTopBarIconClicked,
        onButtonRefineBack = partial(inputProcessor::onBackPressed, state.backNavigation),
        fetchTopCuisineFilters = getTopCuisineFilterImageUri,
        isScrollEnabled = isScrollEnabled,
        scrollToOtherCategories = state.scrollToOtherCategories,
        onMoreCuisineHandled = inputProcessor::onMoreCuisineHandled,
    )
}
