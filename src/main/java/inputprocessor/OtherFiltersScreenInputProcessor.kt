/*
 * Default handlers for the other-filters screen that turn filter toggles, reset presses, back
 * navigation and sort choices into actions on the optional restaurant-search state machine. Each
 * handler suspends while dispatching and does nothing when no state machine is present.
 */
package inputprocessor

import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.BackNavigation
import app.search.ResetAction
import app.search.ScreenPresentation
import app.search.domain.ClearAllFilters
import app.search.domain.NavigationEvent as NavigateBack
import app.search.domain.SwitchSorting
import app.search.domain.ToggleRefineFilter
import app.placement.FilterId
import fp.ifSomeSuspend
import functional.types.Option2
import search.query.SearchSort

interface OtherFiltersScreenInputProcessor : InputProcessor {
    suspend fun filterOptionToggled(filterId: String, filterIndex: Int) {
        stateMachine.ifSomeSuspend {
            // Only filterId reaches the action, and the presentation is always MODAL for this
            // screen.
            it.dispatch(ToggleRefineFilter(FilterId(filterId), ScreenPresentation.MODAL))
        }
    }

    suspend fun onResetButtonPressed() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ClearAllFilters(ResetAction.RESET_BUTTON))
        }
    }

    suspend fun onBackPressed(backNavigation: BackNavigation) {
        stateMachine.ifSomeSuspend {
            it.dispatch(NavigateBack(backNavigation))
        }
    }

    suspend fun sortingTypeSelected(selectedSortingType: SearchSort) {
        stateMachine.ifSomeSuspend {
            // The chosen sort goes through mapSortingType before dispatch.
            it.dispatch(SwitchSorting(
                mapSortingType(selectedSortingType),
                ScreenPresentation.MODAL
            ))
        }
    }

    override val stateMachine: Option2<RestaurantSearchStateMachine>
}
