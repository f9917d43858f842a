/*
 * Renders the dish search suggestions screen by copying each state emitted by an optional
 * restaurant search state machine into local screen state, then handing that state and input
 * processor callbacks to the layout. Collection follows the lifecycle, and the list jumps to the
 * top whenever the suggestions query changes.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import functional.types.Option2 as Option
import fp.ifSomeSuspend
import fp.partialSuspend
import inputprocessor.DishSearchSuggestionsScreenInputProcessor
import app.restaurantsearch.state.RestaurantSearchStateMachine

@Composable
internal fun DishSearchSuggestionsScreen(
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessor: DishSearchSuggestionsScreenInputProcessor,
    isDeliveryMode: Boolean,
    isSearchEnabled: Boolean
) {
    val listState: LazyListState = rememberLazyListState()
    val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
    var state: DishSearchSuggestionsScreenState by rememberDishSearchSuggestionsScreenState()

    // Keyed on both values, so a new lifecycle or state machine cancels the old collection and
    // starts a new one; when no machine is present, nothing is collected.
    LaunchedEffect(lifecycle, stateMachine) {
        // flowWithLifecycle defaults to STARTED, so emissions stop while the screen is in the
        // background and resume on return.
        stateMachine.ifSomeSuspend { machine ->
            machine.state
                .flowWithLifecycle(lifecycle)
                .collect { state = toScreenState(it) }
        }
    }

    // Also runs once on first composition, so the list starts at item 0.
    LaunchedEffect(state.textSearchSuggestionsQuery) {
        listState.scrollToItem(0)
    }

    // The click handlers capture the state values of this composition, so every new state rebuilds
    // them.
    DishSearchSuggestionsScreenLayout(
        showSuggestionsScreenAnimated = isDeliveryMode,
        suggestedVerticals = state.suggestions,
        recentTextSearchQueries = state.recentTextSearchQueries,
        textSearchSuggestionsQuery = state.textSearchSuggestionsQuery,
        textSearchUserInput = state.textSearchUserInput,
        isDeliveryToggleSelected = state.isDeliveryToggleSelected,
        smartSearchPlaceholder = state.smartSearchPlaceholder,
        onBackClick = (inputProcessor::onBackPressed).partialSuspend(a = state.backNavigation),
        onSuggestionClick = (inputProcessor::onSuggestionClick).partialSuspend(
            b = state.previouslySelectedVerticalId,
            c = isSearchEnabled,
            d = state.allPartnerIds,
        ),
        onSeeAllResults = inputProcessor::onSeeAllResults,
        onSearchTextChanged = inputProcessor::onDishSuggestionsSearchTextChanged,
        onSearchFocusGained = ::ignoreClick,
        onExpand = ::ignoreDismiss,
        listState = listState,
    )
}

/**
 * No-op callbacks passed to the layout.
 */
private fun ignoreClick(): Unit = Unit
/**
 * Passed as onExpand, so expanding does nothing.
 */
private fun ignoreDismiss(): Unit = Unit
