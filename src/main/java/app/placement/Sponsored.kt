/*
 * Groups sponsored verticals and text-search restaurants, and both lists default to empty.
 */
package app.placement

data class Sponsored(
    val verticals: List<SponsoredVertical> = emptyList(),
    val textSearchRestaurants: List<TextSearchRestaurant> = emptyList()
)
