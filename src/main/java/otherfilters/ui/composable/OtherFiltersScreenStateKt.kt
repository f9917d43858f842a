/*
 * Builds the screen state field by field from a search view state, and supplies the remembered,
 * mutable starting state that is shown before the first emission arrives.
 */
package otherfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.search.viewstate.SearchViewState
import app.search.BackNavigation
import com.renvalio.serp.cuisinesfilters.ui.composable.backNavigation
import com.renvalio.serp.screen.ui.composable.statemachine.getItemCount
import com.renvalio.serp.screen.ui.composable.statemachine.getSelectedFilterChips
import com.renvalio.serp.screen.ui.composable.statemachine.getSortingType
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import search.query.SearchSort as SortingType

/**
 * Every field is read from the given state on each call, so the result keeps nothing from earlier
 * emissions.
 */
fun toScreenState(smState: SearchViewState) = OtherFiltersScreenState(
    partnersNumber = smState.getItemCount(),
    sortingType = smState.getSortingType(),
    isDeliveryToggleSelected = smState.isDelivery(),
    refineFilters = smState.getSelectedFilterChips(),
    backNavigation = backNavigation(smState)
)

@Composable
fun rememberOtherFiltersScreenState() = remember {
    // Defaults are zero partners, best-match sort, delivery selected (which disables the layout),
    // no filters, and back closing the screen. remember keeps this holder across recompositions.
    mutableStateOf(
        OtherFiltersScreenState(
            partnersNumber = 0,
            sortingType = SortingType.BEST_MATCH,
            isDeliveryToggleSelected = true,
            refineFilters = emptyList(),
            backNavigation = BackNavigation.CloseScreen
        )
    )
}
