package filtering

import app.placement.FilterGroup

/**
 * Stores data associated with calculating the intersection of different filter groups
 * @param filterGroup - the current filters group
 * @param union - resulting union of restaurant ids after applying the filters from [filterGroup]
 * @param intersect - resulting intersection of restaurant ids between different groups of filters
 */
data class Intersection(
    val filterGroup: FilterGroup,
    var union: Set<String>,
    var intersect: Set<String>
)
