package inputprocessor

import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.BackNavigation
import app.search.ResetAction
import app.search.ScreenPresentation
import app.search.domain.ClearAllFilters
import app.search.domain.NavigateBack
import app.search.domain.SwitchSorting
import app.search.domain.ToggleRefineFilter
import app.placement.FilterId
import fp.ifSomeSuspend
import functional.types.Option2
import search.query.SearchSort

/**
 * When events is empty, every input is dropped. Otherwise each input dispatches exactly one event.
 */
interface OtherFiltersScreenInputProcessor : InputProcessor {
    suspend fun filterOptionToggled(filterId: String, filterIndex: Int) {
        events.ifSomeSuspend {
            // The toggle is always tagged with MODAL presentation.
            dispatch(ToggleRefineFilter(FilterId(filterId), ScreenPresentation.MODAL))
        }
    }

    suspend fun onResetButtonPressed() {
        events.ifSomeSuspend {
            // Records the reset button as the source of the reset.
            dispatch(ClearAllFilters(ResetAction.RESET_BUTTON))
        }
    }

    suspend fun onBackPressed(backNavigation: BackNavigation) {
        events.ifSomeSuspend {
            dispatch(NavigateBack(backNavigation))
        }
    }

    suspend fun sortingTypeSelected(selectedSortingType: SearchSort) {
        events.ifSomeSuspend {
            // The sort is converted by mapSortingType and tagged MODAL, the same as filter
            // toggles.
            dispatch(SwitchSorting(
                selectedSortingType.mapSortingType(),
                ScreenPresentation.MODAL
            ))
        }
    }

    val events: Option2<RestaurantSearchStateMachine>
}
