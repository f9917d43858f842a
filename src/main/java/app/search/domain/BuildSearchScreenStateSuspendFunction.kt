/*
 * Builds impression keys for a registered list of partners and passes them to
 * viewModel.onImpressionsChanged, whose result is returned. The keys are gathered in order: one
 * partner-type key per partner, then one auction key per partner when a special vertical with
 * default list style exists, then a sponsored key for each partner that has a targeting id.
 */
package app.search.domain

import app.impression.auctionImpressionKey
import app.impression.partnerTypeImpressionKey
import app.impression.sponsoredImpressionKey
import app.placement.ListStyle
import app.placement.Sponsored
import app.placement.isSpecialVertical
import app.sponsored.getAds
import app.verticals.getSelectedVerticalId
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import fp.fold
import fp.orNull
import fp.some

class BuildSearchScreenStateSuspendFunction(private val viewModel: RestaurantSearchViewModel) : suspend (RegisterPartnerListImpression, State<SearchState.ShowContent>) -> ChangedState<SearchState> {
  override suspend fun invoke(
    p1: RegisterPartnerListImpression,
    p2: State<SearchState.ShowContent>
  ): ChangedState<SearchState> {
    val state = p2.snapshot.filtersState
    val selectedVertical = getSelectedVerticalId(state.verticals)
    // Yields a lookup from partner to targeting id. fold supplies an empty filter list when there
    // is no sponsored data.
    val sponsoredRestaurants = getAds(
      state.textSearchData.textSearchActivated,
      state.sponsored.fold(emptyList()) { it.filtersOf() },
      state.sponsored,
      selectedVertical
    )

    // auctionPartners[p] is passed as is, so a partner missing from the auction map still gets an
    // auction key, built with a null value.
    val newRestaurants = p1.partnerIds.map {
      partnerTypeImpressionKey(state.listComponentId, it, p1.carouselId.orNull(),
        p1.layoutType.orNull()
      )
    } + state.verticals.firstOrNull { it.selection.isSpecialVertical && it.type == some(ListStyle.Default) }?.let { verticals ->
      p1.partnerIds.map { p ->
        auctionImpressionKey(
          state.listComponentId,
          verticals.auctionPartners[p],
          p
        )
      }
    }.orEmpty()

    // Partners with no targeting id are skipped. For example, partners [1, 2] where only 2 is
    // sponsored add exactly one sponsored key.
    val sponsoredImpressionKey = newRestaurants + p1.partnerIds.mapNotNull {
      val targetingId =
        sponsoredRestaurants[it] ?: return@mapNotNull null
      sponsoredImpressionKey(state.listComponentId, targetingId, it, null)
        }
    return viewModel.onImpressionsChanged(p2, sponsoredImpressionKey)
  }

  private fun Sponsored.filtersOf() = textSearchRestaurants

}
