/*
 * Wraps each vertical id's value in an Impression, keeping order, and passes the list to the view
 * model's onImpressionsChanged.
 */
package app.search.domain

import app.search.Impression
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

private class MapItemsSuspend(private val viewModel: RestaurantSearchViewModel) {
    suspend operator fun invoke(k: RegisterVerticalImpression, l: State<SearchState.ShowContent>): ChangedState<SearchState> =
        with(viewModel) { l.onImpressionsChanged(k.verticalIds.map { Impression(it.value) }) }
}
