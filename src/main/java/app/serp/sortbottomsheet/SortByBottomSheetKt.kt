/*
 * Shows a modal sort-options sheet for restaurant search, driven by the state machine's view
 * state. A locally remembered SortByBottomSheetState is overwritten on every state emission, and
 * only while the lifecycle is at least started. When that state marks the sheet as activated,
 * RefinementSorting is rendered inside a ModalBottomSheet. User actions never change the local
 * state directly: a selection or a dismissal goes to the input processor. The sheet closes only
 * when a later emitted state clears the activation flag.
 */
package app.serp.sortbottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.restaurantsearch.state.RestaurantSearchStateMachine
import fp.ifSomeSuspend
import functional.types.Option2 as Option
import inputprocessor.SortByBottomSheetInputProcessor
import kotlinx.coroutines.launch
import otherfilters.ui.composable.RefinementSorting
import app.theme3.JetThemeValues

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SortByBottomSheet(
    stateMachine: Option<RestaurantSearchStateMachine>,
    sortByBottomSheetInputProcessor: SortByBottomSheetInputProcessor
) {
    val sortByBottomSheetState = rememberSortByBottomSheetState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()

    // These keys restart collection when the lifecycle or the state machine changes; with no state
    // machine nothing is collected, and the sheet stays hidden with its default state.
    LaunchedEffect(key1 = lifecycle, key2 = stateMachine) {
        stateMachine.ifSomeSuspend {
            it.state.flowWithLifecycle(lifecycle).collect { smState ->
                sortByBottomSheetState.value = createSortByBottomSheetState(smState)
            }
        }
    }
    if (sortByBottomSheetState.value.sortByBottomSheetActivated) {
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    sortByBottomSheetInputProcessor.hideSortByBottomSheet()
                }
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = JetThemeValues.colors.sheetBackground,
        ) {
            RefinementSorting(
                selectedSortingType = sortByBottomSheetState.value.sortingType,
                hideDeliveryOptions = sortByBottomSheetState.value.isDeliveryToggleSelected.not(),
                sortingSelectedAction = { sortingType ->
                    sortByBottomSheetInputProcessor.onSortingTypeSelected(sortingType)
                    sortByBottomSheetInputProcessor.hideSortByBottomSheet()
                },
                modifier = Modifier.padding(
                    start = JetThemeValues.spacings.contentPadding,
                    end = JetThemeValues.spacings.contentPadding, bottom = JetThemeValues.spacings.contentPadding,
                ),
            )
        }
    }
}
