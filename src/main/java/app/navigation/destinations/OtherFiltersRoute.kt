/*
 * Holds the other filters navigation route string and a separate display name.
 */
package app.navigation.destinations

data object OtherFiltersRoute {
    val route: String = "other_filters"

    override fun toString(): String = "OtherFilters"
}
