/*
 * Holds the refine navigation route string and a separate display name.
 */
package app.navigation.destinations

data object RefineRoute {
    val route: String = "refine"

    override fun toString(): String = "Refine"
}
