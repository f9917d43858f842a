/*
 * Immutable snapshot that the screen renders; a whole new instance replaces it on every
 * state-machine emission.
 */
package otherfilters.ui.composable

import app.search.BackNavigation as Navigation
import search.query.SearchSort as SortingType
import filter.DisplayFilter

data class OtherFiltersScreenState(
    val partnersNumber: Int,
    val sortingType: SortingType,
    val isDeliveryToggleSelected: Boolean,
    val refineFilters: List<DisplayFilter>,
    val backNavigation: Navigation
)
