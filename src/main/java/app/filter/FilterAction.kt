/*
 * Defines the closed set of actions that change filter, sorting and text-search state. The data
 * classes carry identifiers, and most of them carry a ScreenPresentation source, while the data
 * objects carry no payload. Because the interface is sealed, an exhaustive when over it won't
 * compile until a new variant is handled.
 */
package app.filter

import app.placement.ApplicableFilterId
import app.placement.AuctionId
import app.placement.FilterId
import app.placement.VerticalId
import app.search.ResetAction
import app.search.ScreenPresentation
import functional.types.Option2 as Option
import restaurant.sorting.SortingType

sealed interface FilterAction {
    data class ToggleVertical(
        val verticalId: VerticalId,
        val filterSource: ScreenPresentation,
    ) : FilterAction

    data class EnableVertical(
        val verticalId: VerticalId,
        val filterSource: ScreenPresentation,
        val auctionId: Option<AuctionId>,
    ) : FilterAction

    data class ToggleRefineFilter(
        val refineFilterId: FilterId,
        val filterSource: ScreenPresentation,
    ) : FilterAction

    /**
     * Takes a list of FilterId values, so one action can enable several filters; an empty list is
     * still a legal value.
     */
    data class EnableFilters(
        val filters: List<FilterId>,
        val filterSource: ScreenPresentation,
    ) : FilterAction

    data class EnableVerticalAndFilters(
        val verticalId: VerticalId,
        val filters: List<FilterId>,
        val filterSource: ScreenPresentation,
        val auctionId: Option<AuctionId>,
    ) : FilterAction


    /**
     * The position is an ApplicableFilterId, a different type from the FilterId being toggled, and
     * it may be absent.
     */
    data class ToggleApplicableFilter(
        val applicableFilterId: FilterId,
        val filterPosition: Option<ApplicableFilterId>,
        val filterSource: ScreenPresentation,
    ) : FilterAction

    data object ClearTextSearch : FilterAction

    data object SetNewFiltersOrSortingAppliedAsTriggered : FilterAction

    data object SetNewFiltersOrSortingAppliedAsConsumed : FilterAction

    /** The list is pulled to refresh: it is built again with the current selections. */
    data object Refresh : FilterAction

    /** Filters, sortings and the text search all go back to their defaults. */
    data object Reset : FilterAction

    data class SwitchSorting(
        val sortingType: SortingType,
        val filterSource: ScreenPresentation,
    ) : FilterAction

    data class ClearAllFilters(
        val source: ResetAction,
    ) : FilterAction
}
