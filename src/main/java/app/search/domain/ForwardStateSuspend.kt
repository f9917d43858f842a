/*
 * Passes a ChangeSelectedScheduledTime action and the current state to the view model's
 * onAddressSelected, returning its state change.
 */
package app.search.domain

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

private class ForwardStateSuspend(private val viewModel: RestaurantSearchViewModel) {
    suspend operator fun invoke(k: ChangeSelectedScheduledTime, l: State<SearchState.ShowContent>): ChangedState<SearchState> =
        with(viewModel) { onAddressSelected(k, l) }
}
