/*
 * Holds one filter as immutable data, with display fields, matching restaurant IDs, a selection
 * state and a display kind.
 */
package app.placement

import app.search.FilterOrigin
import functional.types.Option2

data class Filter(
    val id: FilterId,
    val group: FilterGroup,
    val title: FilterTitle,
    val imageName: FilterImageName,
    val trackingType: SuggestionSectionType,
    val restaurantIds: List<PartnerId2>,
    val verticalId: VerticalId,
    val selection: FilterSelection,
    val position: Option2<ApplicableFilterId>,
    val kind: FilterKind
) {
    /**
     * Either branch may be empty, because the selected input origin and the unselected count are
     * both optional.
     */
    sealed interface FilterSelection {
        data class SelectedFilter(val filterInputType: Option2<FilterOrigin>) :
            FilterSelection
        data class UnselectedFilter(val filterCount: Option2<Int>) : FilterSelection
    }

    /**
     * Three stateless kinds, each a singleton compared by identity.
     */
    sealed interface FilterKind {
        object DefaultKind : FilterKind
        object HighlightedKind : FilterKind
        object CompactKind : FilterKind
    }
}
