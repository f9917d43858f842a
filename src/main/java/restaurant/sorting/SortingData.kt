/*
 * Pairs a sorting type with an optional filter origin.
 */
package restaurant.sorting

import app.search.FilterOrigin
import functional.types.Option2

data class SortingData(
    val sortingType: SortingType,
    val filterInputType: Option2<FilterOrigin>
)
