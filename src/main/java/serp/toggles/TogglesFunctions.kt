/*
 * Connects the search screen to the toggles state machine. It builds a machine from the screen's
 * current toggle state and maps screen actions onto toggle actions. It also writes a new toggle
 * state back into the screen state. Screen actions with no toggle counterpart map to null, so the
 * caller can drop them.
 */
package serp.toggles

import app.impression.Tracking
import app.search.FeatureFlags
import app.search.domain.HideSearchResultsInfoDialog
import app.search.domain.HideSortByBottomSheet
import app.search.domain.ScrollToOtherCategories
import app.search.domain.ScrollToOtherCategoriesHandled
import app.search.domain.SearchState
import app.search.domain.SerpAction
import app.search.domain.ShowSearchResultsInfoDialog
import app.search.domain.ShowSortByBottomSheet
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

/**
 * The conversation id comes from the same snapshot and is captured once at construction, so later
 * screen states do not change it for this machine.
 */
internal fun createTogglesStateMachine(
    screenState: SearchState.ShowContent,
    featureFlags: FeatureFlags,
    tracking: Tracking,
): TogglesStateMachine =
    TogglesStateMachine(
        togglesState = screenState.togglesState,
        conversationId = screenState.conversationId,
        featureFlags = featureFlags,
        tracking = tracking
    )

/**
 * The mapping is one to one for the six toggle actions and returns null for every other
 * SerpAction, so a new toggle action also needs a branch here.
 */
internal fun toToggleAction(searchScreenAction: SerpAction): ToggleAction? =
    when (searchScreenAction) {
        is ScrollToOtherCategories -> ToggleAction.ScrollToOtherCategories
        is ScrollToOtherCategoriesHandled -> ToggleAction.ScrollToOtherCategoriesHandled
        is ShowSearchResultsInfoDialog -> ToggleAction.ShowSearchResultsInfoDialog
        is HideSearchResultsInfoDialog -> ToggleAction.HideSearchResultsInfoDialog
        is ShowSortByBottomSheet -> ToggleAction.ShowSortByBottomSheet
        is HideSortByBottomSheet -> ToggleAction.HideSortByBottomSheet
        else -> null
    }

internal fun updateToggles(
    state: State<SearchState.ShowContent>,
    togglesState: TogglesState
): ChangedState<SearchState> = if (state.snapshot.togglesState != togglesState) {
    state.mutate {
        copy(togglesState = togglesState)
    }
} else {
    state.noChange()
}
