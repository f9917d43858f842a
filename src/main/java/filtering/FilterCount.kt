/*
 * Pairs a filter's name, kind and vertical with a restaurant count.
 */
package filtering

import app.placement.Filter.FilterKind
import app.placement.VerticalId

data class FilterCount(
    val filterName: String,
    val filterType: FilterKind,
    val filterVertical: VerticalId,
    val restaurantsCount: Int
)
