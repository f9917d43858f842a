package app.search.domain

import com.freeletics.flowredux.dsl.ChangedState as Reduction
import com.freeletics.flowredux.dsl.State as StateBuilder

private class ForwardStateSuspend(private val viewModel: RestaurantSearchViewModel) {
    /**
     * A scheduled-time change goes through onAddressSelected, with no separate time handler.
     */
    suspend operator fun invoke(k: ChangeSelectedScheduledTime, l: StateBuilder<SearchState.ShowContent>): Reduction<SearchState> =
        with(viewModel) { onAddressSelected(k, l) }
}
