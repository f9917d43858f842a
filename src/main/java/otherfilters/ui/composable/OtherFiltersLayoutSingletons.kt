/*
 * Holds one composable lambda that renders OtherFiltersLayout with fixed arguments: a label,
 * NEAREST sort, a false flag and two filters, one Selected and one Unselected(1).
 */
package otherfilters.ui.composable

import androidx.compose.runtime.Composable
import filter.DisplayFilter
import filter.FilterId
import filter.FilterSelection
import search.query.SearchSort

object OtherFiltersLayoutSingletons {
    /**
     * The object initialises this val once, so every caller gets the same lambda instance.
     */
    val otherFiltersLambda = @Composable {
        OtherFiltersLayout(
            "View 7 places",
            SearchSort.NEAREST,
            false,
            listOf(
                DisplayFilter(
                    FilterId("FIVE_STAR"),
                    "5+ Stars",
                    "five_star_image_name",
                    FilterSelection.Selected
                ),

                DisplayFilter(
                    FilterId("OPEN_NOW"),
                    "Open Now",
                    "open_now_image_name",
                    FilterSelection.Unselected(1)
                )
            )
        )
    }
}
