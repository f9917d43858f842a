/*
 * Collects a flow of Unit signals; every emitted value pops the back stack down to the navigation
 * graph's start destination.
 */
package customerdetails.nav

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

internal class NavigateToRouteCollector<T>(
    private val navController: NavHostController,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) =
        navigateToRoute(
            value,
        )

    fun navigateToRoute(value: Unit) {
        // inclusive = false keeps the start destination itself on the stack and removes only the
        // entries above it.
        navController.popBackStack(navController.graph.findStartDestination().id, false)
    }
}
