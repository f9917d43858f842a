/*
 * Shows the other-filters screen from a remembered screen state that starts from fixed defaults
 * and is replaced by a mapped copy of each state-machine emission while the lifecycle is active.
 * Every user action in the layout is passed straight to the input processor.
 */
package otherfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.pluralStringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.restaurantsearch.state.RestaurantSearchStateMachine
import fp.ifSomeSuspend
import fp.partialSuspend as partialSuspendUnary
import functional.types.Option2 as Option
import inputprocessor.OtherFiltersScreenInputProcessor
import resources.SearchStrings

@Composable
fun OtherFiltersScreen(
    stateMachine: Option<RestaurantSearchStateMachine>,
    inputProcessor: OtherFiltersScreenInputProcessor
) {
    var state by rememberOtherFiltersScreenState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and stateMachine, so a new owner or a new machine cancels the old
    // collection and starts a fresh one.
    LaunchedEffect(lifecycle, stateMachine) {
        stateMachine.ifSomeSuspend {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED and resumes
            // when it returns there, so emissions in the background are not mapped.
            it.state.flowWithLifecycle(lifecycle).collect { smState ->
                state = toScreenState(smState)
            }
        }
    }
    // isEnabled inverts the delivery flag, so with the default of true the layout stays disabled
    // until an emission sets it to false.
    OtherFiltersLayout(
        buttonTitle = pluralStringResource(
            SearchStrings.refine_screen_view_places_button_title,
            state.partnersNumber,
            state.partnersNumber
        ),
        sortingType = state.sortingType,
        isEnabled = !state.isDeliveryToggleSelected,
        filters = state.refineFilters,
        onClearClick = inputProcessor::onResetButtonPressed,
        onActionClick = inputProcessor::onBackPressed.partialSuspendUnary(state.backNavigation),
        onSortingTypeSelected = inputProcessor::sortingTypeSelected,
        onFilterChange = { filterId, filterIndex -> inputProcessor.filterOptionToggled(filterId.value, filterIndex) }
    )
}
