package inputprocessor

import app.placement.ApplicableFilterId
import app.placement.FilterId
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.BackNavigation
import app.search.ResetAction
import app.search.ScreenPresentation
import app.search.domain.BackNavigationAction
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
 * Each handler sends one action to the state machine from getState(). When that returns no value,
 * the input is dropped without error.
 */
interface RefineScreenInputProcessor : InputProcessor {

    /**
     * Sorting chosen on this screen is tagged MODAL, while the sort bottom sheet sends the same
     * SwitchSorting as PRIMARY.
     */
    private suspend fun onSortingSelected(selectedSortingType: SearchSort) {
        getState().ifSomeSuspend {
            it.dispatch(
                SwitchSorting(
                    sortingType = selectedSortingType.mapSortingType(),
                    screenPresentation = ScreenPresentation.MODAL,
                ),
            )
        }
    }

    private suspend fun onMoreCuisineHandled() {
        getState().ifSomeSuspend {
            it.dispatch(ScrollToOtherCategoriesHandled)
        }
    }

    /**
     * This sends the same action as onBackPressed. The button and the back press differ only in
     * the BackNavigation passed in.
     */
    private suspend fun onViewRestaurantsButtonClicked(backNavigation: BackNavigation) {
        getState().ifSomeSuspend {
            it.dispatch(BackNavigationAction(backNavigation = backNavigation))
        }
    }

    private suspend fun onResetTopBarIconClicked() {
        getState().ifSomeSuspend {
            it.dispatch(
                ClearAllFilters(
                    resetAction = ResetAction.RESET_BUTTON,
                ),
            )
        }
    }

    private suspend fun onRefineFilterClicked(filterId: String, filterIndex: Int) {
        getState().ifSomeSuspend {
            it.dispatch(
                ToggleRefineFilter(
                    filterId = FilterId(filterId),
                    screenPresentation = ScreenPresentation.MODAL,
                ),
            )
        }
    }

    /**
     * The applicable-filter id is one more than the index, so index 0 becomes
     * ApplicableFilterId(1), wrapped as present.
     */
    private suspend fun onApplicableFilterClicked(filterId: String, filterIndex: Int) {
        getState().ifSomeSuspend {
            it.dispatch(
                ToggleApplicableFilter(
                    filterId = FilterId(filterId),
                    applicableFilterId = ApplicableFilterId(filterIndex + 1).some(),
                    screenPresentation = ScreenPresentation.MODAL,
                ),
            )
        }
    }

    private suspend fun onBackPressed(backNavigation: BackNavigation) {

        getState().ifSomeSuspend {
            it.dispatch(BackNavigationAction(backNavigation = backNavigation))
        }
    }

    override suspend fun resetTopBarIcon() {
        onResetTopBarIconClicked()
    }

    override suspend fun onBackNavigation(backNavigation: BackNavigation) {
        onBackPressed(backNavigation)
    }

    override suspend fun selectSorting(selectedSortingType: SearchSort) {
        onSortingSelected(selectedSortingType)
    }

    override suspend fun applyFilter(filterId: String, filterIndex: Int) {
        onApplicableFilterClicked(filterId, filterIndex)
    }

    override suspend fun moreCuisineHandled() {
        onMoreCuisineHandled()
    }

    override suspend fun refineFilter(filterId: String, filterIndex: Int) {
        onRefineFilterClicked(filterId, filterIndex)
    }

    override suspend fun viewRestaurants(backNavigation: BackNavigation) {
        onViewRestaurantsButtonClicked(backNavigation)
    }

    /**
     * The implementer supplies this. An empty result turns every input above into a no-op.
     */
    fun getState(): Option2<RestaurantSearchStateMachine>
}
