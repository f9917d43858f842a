package app.search.domain

import app.search.Impression
import com.freeletics.flowredux.dsl.ChangedState as Reduction
import com.freeletics.flowredux.dsl.State as StateBuilder

private class MapRecordsSuspend(private val viewModel: RestaurantSearchViewModel) {
    /**
     * Each filter id's value becomes one Impression, keeping order and duplicates.
     */
    suspend operator fun invoke(k: RegisterApplicableFilterImpression, l: StateBuilder<SearchState.ShowContent>): Reduction<SearchState> =
        with(viewModel) { l.onImpressionsChanged(k.filterIds.map { Impression(it.value) }) }
}
