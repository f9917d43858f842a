/*
 * Forwards a ChangeDeliveryCollectionMode action and the current ShowContent state to the view
 * model's onAction, returning whatever state change that call produces.
 */
package app.search.domain

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

private class DelegateStateSuspend(private val viewModel: RestaurantSearchViewModel) {
    suspend operator fun invoke(k: ChangeDeliveryCollectionMode, l1: State<SearchState.ShowContent>): ChangedState<SearchState> =
        with(viewModel) { /* dispatch delivery/collection toggle */onAction(k, l1) }
}
