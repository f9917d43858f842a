/*
 * Turns input on the modal refine screen into state machine actions. Each public method calls one
 * private handler, which wraps its arguments in a single domain action and dispatches it to the
 * optional stateMachine. Sorting and filter changes are tagged with ScreenPresentation.MODAL, and
 * reset is tagged with ResetAction.RESET_BUTTON. The view-restaurants button and the back press
 * send the same navigation event. No state is held here; the implementer supplies stateMachine.
 */
package inputprocessor

import app.placement.ApplicableFilterId
import app.placement.FilterId
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.BackNavigation
import app.search.ResetAction
import app.search.ScreenPresentation
import app.search.domain.NavigationEvent as BackNavigationAction
import app.search.domain.ClearAllFilters
import app.search.domain.ScrollToOtherCategoriesHandled
import app.search.domain.SwitchSorting
import app.search.domain.ToggleApplicableFilter
import app.search.domain.ToggleRefineFilter
import fp.ifSomeSuspend
import fp.some
import functional.types.Option2
import search.query.SearchSort

/**
 * Each handler sends one action to the state machine from stateMachine. When that returns no value,
 * the input is dropped without error.
 */
interface RefineScreenInputProcessor : InputProcessor {

    /**
     * The chosen sort goes through mapSortingType before dispatch and is tagged MODAL, whereas the
     * sort bottom sheet sends the same action tagged PRIMARY.
     */
    private suspend fun onSortingSelected(selectedSortingType: SearchSort) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                SwitchSorting(
                    sortingType = mapSortingType(selectedSortingType),
                    filterSource = ScreenPresentation.MODAL,
                ),
            )
        }
    }

    private suspend fun onMoreCuisineHandled() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ScrollToOtherCategoriesHandled)
        }
    }

    /**
     * Dispatches the same navigation event as onBackPressed, so the button and the back press act
     * alike at this layer.
     */
    private suspend fun onViewRestaurantsButtonClicked(backNavigation: BackNavigation) {
        stateMachine.ifSomeSuspend {
            it.dispatch(BackNavigationAction(backNavigation = backNavigation))
        }
    }

    private suspend fun onResetTopBarIconClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                ClearAllFilters(
                    source = ResetAction.RESET_BUTTON,
                ),
            )
        }
    }

    /**
     * Wraps the raw string id in FilterId and sends the toggle with the MODAL source.
     */
    private suspend fun onRefineFilterClicked(filterId: String, filterIndex: Int) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                ToggleRefineFilter(
                    refineFilterId = FilterId(filterId),
                    filterSource = ScreenPresentation.MODAL,
                ),
            )
        }
    }

    /**
     * Turns the zero-based list index into a one-based position wrapped in some(): a filter at
     * index 0 is sent as ApplicableFilterId(1), and one at index 2 as ApplicableFilterId(3).
     */
    private suspend fun onApplicableFilterClicked(filterId: String, filterIndex: Int) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                ToggleApplicableFilter(
                    applicableFilterId = FilterId(filterId),
                    filterPosition = ApplicableFilterId(filterIndex + 1).some(),
                    filterSource = ScreenPresentation.MODAL,
                ),
            )
        }
    }

    private suspend fun onBackPressed(backNavigation: BackNavigation) {

        stateMachine.ifSomeSuspend {
            it.dispatch(BackNavigationAction(backNavigation = backNavigation))
        }
    }

    suspend fun resetTopBarIcon() {
        onResetTopBarIconClicked()
    }

    suspend fun onBackNavigation(backNavigation: BackNavigation) {
        onBackPressed(backNavigation)
    }

    suspend fun selectSorting(selectedSortingType: SearchSort) {
        onSortingSelected(selectedSortingType)
    }

    suspend fun applyFilter(filterId: String, filterIndex: Int) {
        onApplicableFilterClicked(filterId, filterIndex)
    }

    suspend fun moreCuisineHandled() {
        onMoreCuisineHandled()
    }

    suspend fun refineFilter(filterId: String, filterIndex: Int) {
        onRefineFilterClicked(filterId, filterIndex)
    }

    suspend fun viewRestaurants(backNavigation: BackNavigation) {
        onViewRestaurantsButtonClicked(backNavigation)
    }

    /**
     * Read on each call rather than captured, so every handler uses whatever value the implementer
     * returns at that moment.
     */
    override val stateMachine: Option2<RestaurantSearchStateMachine>
}
