/*
 * Maps a search view state into a RefineScreenState and supplies the screen's starting state.
 * toRefineScreenState reads each field through accessor extensions on SearchViewState and converts
 * filter chips with toDisplayCuisineType. It takes the scroll trigger and back target from the
 * ShowContent variant, and any other variant gives idle scrolling and a plain close.
 * rememberRefineScreenState holds a default state across recompositions until a caller writes a
 * mapped state into it.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.ui.composable.statemachine.getFilterChips
import com.renvalio.serp.screen.ui.composable.statemachine.getItemCount
import com.renvalio.serp.screen.ui.composable.statemachine.getRestaurantItems
import com.renvalio.serp.screen.ui.composable.statemachine.getSelectedFilterChips
import com.renvalio.serp.screen.ui.composable.statemachine.getSortingType
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.ui.composable.statemachine.isQuickFilterEnabled
import filter.DisplayFilter
import filter.FilterSelection
import search.query.SearchSort
import app.search.BackNavigation
import app.search.TriggerState as ScrollEvent
import app.status.TriggerState
import app.status.idle
import app.status.triggered
import app.search.viewstate.SearchViewState

/**
 * Built wholly from the given view state each time, so no field carries over from an earlier
 * RefineScreenState.
 */
fun toRefineScreenState(smState: SearchViewState): RefineScreenState = RefineScreenState(
    verticals = smState.getRestaurantItems(),
    cuisineTypes = smState.getFilterChips().map { toDisplayCuisineType(it) },
    refineFilters = smState.getSelectedFilterChips(),
    sortingType = smState.getSortingType(),
    isDeliveryToggleSelected = smState.isDelivery(),
    dishSearchActivated = smState.isQuickFilterEnabled(),
    partnersNumber = smState.getItemCount(),
    scrollToOtherCategories = scrollToOtherCategories(smState),
    backNavigation = backNavigation(smState),
)

fun backNavigation(smState: SearchViewState): BackNavigation {
    return when (smState) {
        is SearchViewState.ShowContent -> {
            // Going back leads to the landing screen only when the selected vertical is the landing one
            val selectedVertical = smState.verticals.find { it.isSelected }
            // find returns the first selected vertical. With none selected it is null, the
            // comparison with true fails and the screen closes.
            if (selectedVertical?.isLanding == true) BackNavigation.BackToLanding else BackNavigation.CloseScreen
        }
        else -> BackNavigation.CloseScreen
    }
}

/**
 * The scroll fires for every ShowContent state whose event is anything other than Consumed. Such
 * an event gives triggered(), and once it is Consumed the next mapping gives idle().
 */
private fun scrollToOtherCategories(smState: SearchViewState): TriggerState {
    return when (smState) {
        is SearchViewState.ShowContent -> {
            when (smState.scrollToOtherCategories) {
                is ScrollEvent.Consumed -> idle()
                else -> triggered()
            }
        }
        else -> idle()
    }
}

/**
 * restaurantsCount, isTopCuisine and topCuisinePriority are fixed for every chip built here. A chip
 * counts as selected only for FilterSelection.Selected.
 */
fun toDisplayCuisineType(filter: DisplayFilter): DisplayCuisineType = DisplayCuisineType(
    id = filter.id.value,
    name = filter.displayName,
    imageName = filter.imageName,
    restaurantsCount = -1,
    isTopCuisine = false,
    isSelected = filter.isSelected is FilterSelection.Selected,
    topCuisinePriority = 0
)

/**
 * remember has no keys, so the initial state is created only on first composition and survives
 * recompositions. Newer states must be assigned to its value.
 */
@Composable
fun rememberRefineScreenState(): MutableState<RefineScreenState> = remember {
    // Defaults before any view state is mapped: no items, best-match sort, delivery toggle on,
    // zero partners, no scroll and a plain close.
    mutableStateOf(
        RefineScreenState(
            verticals = emptyList(),
            cuisineTypes = emptyList(),
            refineFilters = emptyList(),
            sortingType = SearchSort.BEST_MATCH,
            isDeliveryToggleSelected = true,
            dishSearchActivated = false,
            partnersNumber = 0,
            scrollToOtherCategories = TriggerState.Idle,
            backNavigation = BackNavigation.CloseScreen
        )
    )
}
