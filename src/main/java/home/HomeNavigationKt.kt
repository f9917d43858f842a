package home

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.privomex.singleactivity.ui.NavigationRoute

/**
 * Navigates to the given Home route; the caller supplies the options (popUpTo, single top).
 */
fun navigateToRoute(
    navController: NavController,
    route: NavigationRoute.Home,
    navOptions: NavOptions,
) {
    navController.navigate(route, navOptions)
}
