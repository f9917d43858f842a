package app.search.domain

import fp.none
import com.freeletics.flowredux.dsl.ChangedState as Reduction
import com.freeletics.flowredux.dsl.State as StateBuilder

private class ApplyDefaultSuspend(private val viewModel: RestaurantSearchViewModel) {
    /**
     * Calls onLocationSearchAction with none() for its optional third argument.
     */
    suspend operator fun invoke(k: ChangeLocationAndScheduledTime, l: StateBuilder<SearchState.ShowContent>): Reduction<SearchState> =
        with(viewModel) { onLocationSearchAction(k, l, none()) }
}
