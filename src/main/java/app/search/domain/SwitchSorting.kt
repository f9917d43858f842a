/*
 * Carries the chosen SortingType and the ScreenPresentation it came from.
 */
package app.search.domain

import app.search.ScreenPresentation
import restaurant.sorting.SortingType

data class SwitchSorting(
    val sortingType: SortingType,
    val filterSource: ScreenPresentation
) : SerpAction
