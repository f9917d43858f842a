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
     * Sorting here is tagged PRIMARY, and the refine screen sends it as MODAL. Picking a type does
     * not close the sheet; that needs a separate hideSortByBottomSheet call.
     */
    private suspend fun sortingTypeSelected(selectedSortingType: SearchSort) {
        getState().ifSomeSuspend {
            it.dispatch(
                SwitchSorting(
                    sortingType = selectedSortingType.mapSortingType(),
                    screenPresentation = ScreenPresentation.PRIMARY,
                ),
            )
        }
    }

    private suspend fun hideSortByBottomSheetDialog() {
        getState().ifSomeSuspend {
            it.dispatch(
                HideSortByBottomSheetDialog,
            )
        }
    }

    override suspend fun hideSortByBottomSheet() {
        hideSortByBottomSheetDialog()
    }

    override suspend fun onSortingTypeSelected(selectedSortingType: SearchSort) {
        sortingTypeSelected(selectedSortingType)
    }

    /**
     * When this returns no value, both inputs are dropped silently.
     */
    fun getState(): Option2<RestaurantSearchStateMachine>
}
