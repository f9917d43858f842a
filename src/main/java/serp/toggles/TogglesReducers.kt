/*
 * Reducers for the toggle actions. Each public handler calls a private reducer, which passes
 * State.mutate a pure function that returns a copy of TogglesState with one field changed. The
 * show and hide pairs set the dialog or bottom sheet flag to true or false. The scroll pair moves
 * the scroll trigger between triggered and consumed. Because every change goes through copy, the
 * other fields are carried over as they were.
 */
package serp.toggles

import app.search.TriggerState
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal fun handleShowSearchResultsInfoDialog(state: State<TogglesState>): ChangedState<TogglesState> =
    reduceShowSearchResultsInfoDialog(state)

internal fun handleHideSearchResultsInfoDialog(state: State<TogglesState>): ChangedState<TogglesState> =
    reduceHideSearchResultsInfoDialog(state)

internal fun handleShowSortByBottomSheet(state: State<TogglesState>): ChangedState<TogglesState> =
    reduceShowSortByBottomSheet(state)

internal fun handleHideSortByBottomSheet(state: State<TogglesState>): ChangedState<TogglesState> =
    reduceHideSortByBottomSheet(state)

internal fun handleScrollToOtherCategoriesHandled(state: State<TogglesState>): ChangedState<TogglesState> =
    reduceScrollToOtherCategoriesHandled(state)

internal fun handleScrollToOtherCategories(state: State<TogglesState>): ChangedState<TogglesState> =
    reduceScrollToOtherCategories(state)

private fun reduceScrollToOtherCategoriesHandled(state: State<TogglesState>): ChangedState<TogglesState> =
    state.mutate {
        mutateScrollToOtherCategoriesHandled(this)
    }

/**
 * Consumed is the value the trigger takes when ScrollToOtherCategoriesHandled arrives, pairing
 * with triggered set by mutateScrollToOtherCategories.
 */
private fun mutateScrollToOtherCategoriesHandled(togglesState: TogglesState): TogglesState =
    togglesState.copy(
        scrollToOtherCategories = TriggerState.consumed()
    )

private fun reduceScrollToOtherCategories(state: State<TogglesState>): ChangedState<TogglesState> =
    state.mutate {
        mutateScrollToOtherCategories(this)
    }

/**
 * This runs even when the trigger is already triggered; mutate is used unconditionally, unlike
 * updateToggles, which compares states first.
 */
private fun mutateScrollToOtherCategories(togglesState: TogglesState): TogglesState =
    togglesState.copy(
        scrollToOtherCategories = TriggerState.triggered()
    )

private fun reduceShowSearchResultsInfoDialog(state: State<TogglesState>): ChangedState<TogglesState> =
    state.mutate {
        mutateShowSearchResultsInfoDialog(this)
    }

/**
 * Showing an already shown dialog returns an equal copy rather than going through noChange.
 */
private fun mutateShowSearchResultsInfoDialog(togglesState: TogglesState): TogglesState =
    togglesState.copy(
        isSearchResultsInfoDialogActivated = true
    )

private fun reduceHideSearchResultsInfoDialog(state: State<TogglesState>): ChangedState<TogglesState> =
    state.mutate {
        mutateHideSearchResultsInfoDialog(this)
    }

private fun mutateHideSearchResultsInfoDialog(togglesState: TogglesState): TogglesState =
    togglesState.copy(
        isSearchResultsInfoDialogActivated = false
    )

private fun reduceShowSortByBottomSheet(state: State<TogglesState>): ChangedState<TogglesState> =
    state.mutate {
        mutateShowSortByBottomSheet(this)
    }

/**
 * Like the dialog pair, show and hide here write a fixed value, so repeating either action leaves
 * the flag as it is.
 */
private fun mutateShowSortByBottomSheet(togglesState: TogglesState): TogglesState =
    togglesState.copy(
        isSortByBottomSheetActivated = true
    )

private fun reduceHideSortByBottomSheet(state: State<TogglesState>): ChangedState<TogglesState> =
    state.mutate {
        mutateHideSortByBottomSheet(this)
    }

private fun mutateHideSortByBottomSheet(togglesState: TogglesState): TogglesState =
    togglesState.copy(
        isSortByBottomSheetActivated = false
    )
