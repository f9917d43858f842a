package app.filter

import app.placement.Filter
import app.placement.FilterId
import app.placement.VerticalId
import app.search.FilterOrigin as FilterInputType
import com.privomex.serp.api.filtering.setFilterInputType

/**
 * Wraps setFilterInputType as a five-argument function value, so it can be passed where a
 * filter mapper function is expected.
 */
internal object FilterSelectionEnabler :
    (Map<FilterKey, Filter>, FilterId, Filter.FilterKind, FilterInputType, VerticalId) -> Map<FilterKey, Filter> {
    /**
     * Arguments pass through unchanged and in the same order.
     */
    override operator fun invoke(
        filters: Map<FilterKey, Filter>,
        filterId: FilterId,
        filterType: Filter.FilterKind,
        filterInputType: FilterInputType,
        verticalId: VerticalId,
    ) = setFilterInputType(
        filters,
        filterId,
        filterType,
        filterInputType,
        verticalId,
    )
}
