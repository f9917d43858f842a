/*
 * Bundles the final restaurant id set with its intersection steps.
 */
package filtering

data class RestaurantFilteringResult(
    val filteredRestaurantIds: Set<String>,
    val intersectionSteps: List<Intersection>
)
