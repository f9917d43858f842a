/*
 * Identifies a filter by its id, kind and vertical; value equality makes it fit for use as a map
 * key.
 */
package app.filter

import app.placement.Filter
import app.placement.FilterId
import app.placement.VerticalId

data class FilterKey(
    val filterId: FilterId,
    val filterType: Filter.FilterKind,
    val verticalId: VerticalId,
)
