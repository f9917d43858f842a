/*
 * Holds the landing screen navigation route string and a separate display name.
 */
package app.navigation.destinations

data object LandingScreenRoute {
    val route: String = "landing_screen"

    override fun toString(): String = "LandingScreen"
}
