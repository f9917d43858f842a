/*
 * Handles the sort-by bottom sheet by dispatching to the optional stateMachine: a chosen sort
 * becomes a SwitchSorting action, and closing the sheet becomes a hide action.
 */
package inputprocessor

import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.ScreenPresentation
import app.search.domain.HideSortByBottomSheet as HideSortByBottomSheetDialog
import app.search.domain.SwitchSorting
import fp.ifSomeSuspend
import functional.types.Option2
import search.query.SearchSort

interface SortByBottomSheetInputProcessor : InputProcessor {

    /**
     * Sends the same action as the refine screen's sort change, but tagged with
     * ScreenPresentation.PRIMARY rather than MODAL. The sheet is not hidden here; that takes a
     * separate hideSortByBottomSheet call.
     */
    private suspend fun sortingTypeSelected(selectedSortingType: SearchSort) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                SwitchSorting(
                    sortingType = mapSortingType(selectedSortingType),
                    filterSource = ScreenPresentation.PRIMARY,
                ),
            )
        }
    }

    private suspend fun hideSortByBottomSheetDialog() {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                HideSortByBottomSheetDialog,
            )
        }
    }

    suspend fun hideSortByBottomSheet() {
        hideSortByBottomSheetDialog()
    }

    suspend fun onSortingTypeSelected(selectedSortingType: SearchSort) {
        sortingTypeSelected(selectedSortingType)
    }

    override val stateMachine: Option2<RestaurantSearchStateMachine>
}
