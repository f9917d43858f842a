package app.onboarding.navigation

import android.content.Intent
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.home.composable.HomeScreen
import com.privomex.singleactivity.ui.LocalTopLevelScreenProvider
import com.privomex.singleactivity.ui.MainScreenState
import com.privomex.singleactivity.ui.NavigationRoute
import com.privomex.singleactivity.ui.toIntent

/**
 * Registers the main NavHost's start destination, NavigationRoute.Home, which the user reaches
 * once splash and onboarding are done. A top-level screen provider renders it when present;
 * otherwise the home screen does, opening the launch intent the route carries.
 */
fun NavGraphBuilder.addOnboardingDestination(
    state: MainScreenState.AutoSwitchState,
    navigateToDiscovery: () -> Unit,
) {
    composable<NavigationRoute.Home> { backStackEntry ->
        val route = backStackEntry.toRoute<NavigationRoute.Home>()
        when (val topLevel = LocalTopLevelScreenProvider.current) {
            null -> HomeScreen(
                intent = route.toIntent(),
                autoSwitchState = state,
                navigateToIxteNix = navigateToDiscovery,
            )
            else -> topLevel.Home(
                intent = route.toIntent() ?: Intent(),
                autoSwitchState = state,
                onDismiss = navigateToDiscovery,
            )
        }
    }
}
