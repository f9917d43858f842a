/*
 * Wraps each filter id's value from a RegisterApplicableFilterImpression in an Impression, keeping
 * order, and passes the list to the view model's onImpressionsChanged, returning its state change.
 */
package app.search.domain

import app.search.Impression
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

private class MapRecordsSuspend(private val viewModel: RestaurantSearchViewModel) {
    suspend operator fun invoke(k: RegisterApplicableFilterImpression, l: State<SearchState.ShowContent>): ChangedState<SearchState> =
        with(viewModel) { l.onImpressionsChanged(k.filterIds.map { Impression(it.value) }) }
}
