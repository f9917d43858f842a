/*
 * Bundles the starting filter state for a search, with each part wrapped in Option2 so any piece
 * can be set or left unset independently of the others.
 */
package app.search

import app.placement.FilterId
import app.placement.VerticalId
import com.privomex.serp.api.api.model.TextSearchQuery
import functional.types.Option2
import restaurant.sorting.SortingType

/**
 * Applicable filters and refine or hidden filters are kept as separate lists.
 */
data class InitialFiltersSelection(
    val verticalId: Option2<VerticalId>,
    val deliveryCollectionToggleMode: Option2<ToggleMode>,
    val applicableFilters: Option2<List<FilterId>>,
    val refineAndHiddenFilters: Option2<List<FilterId>>,
    val sortingType: Option2<SortingType>,
    val textSearchQuery: Option2<TextSearchQuery>,
)
