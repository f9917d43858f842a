package otherfilters.ui.composable

import filter.DisplayFilter
import filter.FilterId
import filter.FilterSelection
import search.query.SearchSort

/**
 * Sample content for the filters layout preview: the same two filters (one selected, one not) and
 * nearest sort as the layout's sample in OtherFiltersLayoutSingletons.
 */
internal object PreviewFilters {
    val previewFilters: List<DisplayFilter> = listOf(
        DisplayFilter(FilterId("FIVE_STAR"), "5+ Stars", "five_star_image_name", FilterSelection.Selected),
        DisplayFilter(FilterId("OPEN_NOW"), "Open Now", "open_now_image_name", FilterSelection.Unselected(1)),
    )
    val previewSearchSort: SearchSort = SearchSort.NEAREST
}
