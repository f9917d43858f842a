/*
 * Shows the proximity warning dialog whenever the latest search state asks for it, reading that
 * state only while the host lifecycle is at least started. The buttons only forward to the input
 * processor, and visibility changes only through new states.
 */
package com.renvalio.serp.screen.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.renvalio.serp.screen.ui.composable.statemachine.isProximityWarningShown
import fp.ifSomeSuspend
import functional.types.Option2 as Option
import inputprocessor.SearchResultsInfoDialogInputProcessor
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.viewstate.SearchViewState

@Composable
internal fun SearchResultsInfoDialog(
    stateMachine: Option<RestaurantSearchStateMachine>,
    searchResultsInfoDialogInputProcessor: SearchResultsInfoDialogInputProcessor
) {
    // Starts false, so nothing is shown before the first state arrives; only the collector below
    // writes it.
    val dialogShown = remember { mutableStateOf(false) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on both lifecycle and state machine, so if either changes the running collection is
    // cancelled and a new one starts.
    LaunchedEffect(lifecycle, stateMachine) {
        stateMachine.ifSomeSuspend { sm ->
            // Every emitted state decides whether the dialog is visible
            sm.state
                .flowWithLifecycle(lifecycle)
                .collect { state: SearchViewState ->
                    dialogShown.value = state.isProximityWarningShown()
                }
        }
    }

    // Dismiss and confirm only notify the input processor; the dialog stays up until a later state
    // turns the flag off.
    if (dialogShown.value) {
        SearchResultsInfoDialogLayout(
            searchResultsInfoDialogInputProcessor::onDismissDialog,
            searchResultsInfoDialogInputProcessor::onConfirmDialog
        )
    }
}
