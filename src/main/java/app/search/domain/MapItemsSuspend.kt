package app.search.domain

import app.search.Impression
import com.freeletics.flowredux.dsl.ChangedState as Reduction
import com.freeletics.flowredux.dsl.State as StateBuilder

private class MapItemsSuspend(private val viewModel: RestaurantSearchViewModel) {
    /**
     * Each vertical id's value becomes one Impression, keeping order and duplicates.
     */
    suspend operator fun invoke(k: RegisterVerticalImpression, l: StateBuilder<SearchState.ShowContent>): Reduction<SearchState> =
        with(viewModel) { l.onImpressionsChanged(k.verticalIds.map { Impression(it.value) }) }
}
