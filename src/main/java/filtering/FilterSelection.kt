/*
 * Describes one filter with its group, kind, vertical, selected flag and attached restaurant ids.
 */
package filtering

import app.placement.Filter.FilterKind
import app.placement.FilterGroup
import app.placement.VerticalId

data class FilterSelection(
    val name: String,
    val group: FilterGroup,
    val restaurantIds: Set<String>,
    val isSelected: Boolean,
    val type: FilterKind,
    val verticalId: VerticalId
)
