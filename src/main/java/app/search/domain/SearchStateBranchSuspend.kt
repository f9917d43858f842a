/*
 * Chooses the state change for PerformTextSearch: a query that onTestPassphraseMatch accepts
 * against showTestPartnersPassphrase triggers onResetNavigation, and any other query is handed
 * with the state to onEvent.
 */
package app.search.domain

import app.search.FeatureFlags
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

private class SearchStateBranchSuspend(private val viewModel: RestaurantSearchViewModel, private val featureFlags: FeatureFlags) {
    suspend operator fun invoke(stateArg: PerformTextSearch, inputArg: State<SearchState.ShowContent>): ChangedState<SearchState> =
        if (with(viewModel) { onTestPassphraseMatch(featureFlags.showTestPartnersPassphrase, stateArg.textSearchQuery) })
            with(viewModel) { inputArg.onResetNavigation() }
        else
            with(viewModel) { onEvent(stateArg, inputArg) }
}
