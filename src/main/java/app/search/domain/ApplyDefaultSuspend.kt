/*
 * Adapts a ChangeLocationAndScheduledTime action to the view model's onLocationSearchAction,
 * always passing none() as the third argument and returning the resulting state change.
 */
package app.search.domain

import fp.none
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

private class ApplyDefaultSuspend(private val viewModel: RestaurantSearchViewModel) {
    suspend operator fun invoke(k: ChangeLocationAndScheduledTime, l: State<SearchState.ShowContent>): ChangedState<SearchState> =
        with(viewModel) { onLocationSearchAction(k, l, none()) }
}
