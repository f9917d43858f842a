/*
 * Forwards the interaction's address and location to the view model's address selection with
 * none() as the third argument, returning its state builder result.
 */
package app.search.domain

import fp.none
import com.freeletics.flowredux.dsl.State as StateBuilder

class DomainSearchDataLoader(
    private val viewModel: RestaurantSearchViewModel,
) {
    suspend operator fun invoke(source: InteractionSource, builder: StateBuilder<SearchState.ShowContent>) =
        viewModel.onSelectAddress(source.address, source.location, none(), builder)
}
