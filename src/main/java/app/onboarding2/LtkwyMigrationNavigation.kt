/*
 * Registers the "ltkwymigration" destination in a navigation graph, showing LtkwyMigrationRoute
 * and passing the acknowledgement callback through. shouldAvoidNavigationBars, false by default,
 * is handed to the route as isScrollable.
 */
package app.onboarding2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.renvalio.onboarding.ui.ltkwyflow.composable.LtkwyMigrationRoute

fun NavGraphBuilder.ltkwyMigrationScreen(
    onMigrationAcknowledged: () -> Unit,
    shouldAvoidNavigationBars: Boolean = false
) {
    composable(route = "ltkwymigration") {
        LtkwyMigrationRoute(
            isScrollable = shouldAvoidNavigationBars,
            onMigrationAcknowledged = onMigrationAcknowledged
        )
    }
}
