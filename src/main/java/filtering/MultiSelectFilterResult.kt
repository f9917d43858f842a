/*
 * Bundles filtered restaurants with per-filter counts as one result.
 */
package filtering

data class MultiSelectFilterResult(
    val filteredRestaurants: List<RestaurantIdAndName>,
    val filtersCount: List<FilterCount>
)
