/*
 * Clears filters through the view model for the content-state builder; the incoming event is not
 * read.
 */
package app.search.domain

import com.freeletics.flowredux.dsl.State as StateBuilder

class DomainSearchSeedLoader(
    private val viewModel: RestaurantSearchViewModel,
) {
    suspend operator fun invoke(event: DepositPreviewProvider, builder: StateBuilder<SearchState.ShowContent>) =
        viewModel.onClearFilters(builder)
}
