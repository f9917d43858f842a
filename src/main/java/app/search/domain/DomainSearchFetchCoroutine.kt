/*
 * Delegates a recent-search location change to the view model's onRecentSearch. It passes the
 * injected delivery address option, the display-lines flag and the builder. The event argument is
 * not read.
 */
package app.search.domain

import address.RecentSearch as DeliveryAddress
import app.search.FeatureFlags
import functional.types.Option2 as Option
import com.freeletics.flowredux.dsl.State

class DomainSearchFetchCoroutine(
    private val viewModel: RestaurantSearchViewModel,
    private val deliveryAddress: Option<DeliveryAddress>,
    private val featureFlags: FeatureFlags,
) {
    suspend operator fun invoke(benefit: ChangeLocationToRecentSearch, builder: State<SearchState.ShowContent>) =
        viewModel.onRecentSearch(deliveryAddress, featureFlags.isDisplayLinesEnabled, builder)
}
