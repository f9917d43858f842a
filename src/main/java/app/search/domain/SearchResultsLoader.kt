/*
 * On a retry-to-load event, passes the error-state builder to the view model's onTooltipState.
 */
package app.search.domain

import com.freeletics.flowredux.dsl.State

class SearchResultsLoader(
    private val viewModel: RestaurantSearchViewModel,
) {
    suspend operator fun invoke(event: RetryToLoadData, builder: State<SearchState.ShowError>) =
        viewModel.onTooltipState(builder)
}
