/*
 * Holds the filter screen's state, most of it kept per VerticalId: partners, carousels, layouts,
 * filters, selected applicable filters and sorting. Every field is a val, so a change is made by
 * calling copy to get a new state.
 */
package app.filter

import app.placement.AuctionId
import app.placement.CarouselSection
import app.placement.Filter
import app.placement.Layout
import app.placement.PromotedPlacement
import app.placement.Restaurant2 as Restaurant
import app.placement.Sponsored
import app.placement.VerticalId
import app.placement.VerticalPage
import app.search.ListComponentId
import app.search.TextSearchData
import app.search.TriggerState
import functional.types.Option2 as Option
import restaurant.sorting.SortingData

data class FiltersState(
    val selectedPartners: Map<VerticalId, List<Restaurant>>,
    val selectedCarousels: Map<VerticalId, List<CarouselSection>>,
    val verticals: List<VerticalPage>,
    val contents: Map<VerticalId, List<Layout>>,
    val promotedPlacement: PromotedPlacement,
    val filters: Map<VerticalId, Map<FilterKey, Filter>>,
    val verticalApplicableFiltersThatWereSelected: Map<VerticalId, Set<FilterKey>>,
    val verticalThatWasSelected: Option<VerticalId>,
    val sortingData: Map<VerticalId, SortingData>,
    val textSearchData: TextSearchData,
    val newFiltersOrSortingApplied: TriggerState<Unit>,
    val sponsored: Option<Sponsored>,
    val listComponentId: ListComponentId,
    val selectedBannerAuctionId:Option<AuctionId>,
)
