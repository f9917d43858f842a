/*
 * Maps each registered promo banner id to an impression key, keeping order and count. It passes
 * these keys with the current state to viewModel.onImpressionsChanged and returns that state
 * change unaltered.
 */
package app.search.domain

import app.impression.promoBannerImpressionKey
import app.search.PromoBanner
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

class FiltersActionsSuspendFunction(private val viewModel: RestaurantSearchViewModel) : suspend (RegisterPromoBannerImpression, State<SearchState.ShowContent>) -> ChangedState<SearchState> {
  override suspend fun invoke(
    p1: RegisterPromoBannerImpression,
    p2: State<SearchState.ShowContent>
  ): ChangedState<SearchState> =
      viewModel.onImpressionsChanged(
      p2,
      p1.promoBannerIds.map(::promoBannerImpressionKey)
    )
}
