/*
 * Maps search view state to sort-sheet state and supplies the remembered default that is used
 * until the first emission.
 */
package app.serp.sortbottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.search.viewstate.SearchViewState
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.ui.composable.statemachine.getSortingType
import search.query.SearchSort

internal fun createSortByBottomSheetState(
    smState: SearchViewState,
): SortByBottomSheetState = SortByBottomSheetState(
    sortByBottomSheetActivated = smState.isSortByBottomSheetActivated(),
    sortingType = smState.getSortingType(),
    isDeliveryToggleSelected = smState.isDelivery(),
)

/**
 * Only ShowContent can activate the sheet; any other view state keeps it hidden.
 */
private fun SearchViewState.isSortByBottomSheetActivated(): Boolean = when (this) {
    is SearchViewState.ShowContent -> this.sortByBottomSheetActivated
    else -> false
}

@Composable
internal fun rememberSortByBottomSheetState(): MutableState<SortByBottomSheetState> = remember {
    // The initial value has the sheet hidden, best-match sorting and delivery selected; remember
    // keeps the same MutableState across recompositions, so each emission replaces its value.
    mutableStateOf(
        SortByBottomSheetState(
            sortByBottomSheetActivated = false,
            sortingType = SearchSort.BEST_MATCH,
            isDeliveryToggleSelected = true,
        ),
    )
}
