/*
 * Builds the settings section's navigation. SettingsTopLevel finds the hosting Activity, computes
 * its window size class and wraps everything in the app theme. InnerSettingsTopLevel creates a
 * bottom-sheet-aware NavHostController and a SettingsNavigator around it. SettingsNavHost then
 * registers every settings destination as a full screen, a dialog or a bottom sheet. The router,
 * the visibility handler and the destinations all receive the same navController and
 * SettingsViewModel, so they act on one back stack. The current route is fed to the view model,
 * and the basket finder visibility it produces is published to the host as a navigation
 * configuration.
 */
package settings.container

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import accountinfo.AccountInfoWrapper
import com.renvalio.settings.ui.SettingsViewModel
import app.theme.JetBridgeTheme
import navigation2.NavigationSharedState
import navigation2.RequestConfiguration
import navigation2.navigationStateLocal
import app.personaldetails.ui.PersonalDetailsScreenTopLevel
import app.settings.dialogs.DeleteAppDataDialog
import app.settings.dialogs.LocationServicesDialog
import settings.ui.compose.SettingsScreen
import themeswitcher.ThemeSwitcherScreen
import themeswitcher.ThemeSwitcherScreenV2

/**
 * Forward navigation slides the new screen in toward the start edge over 300 ms. Only the pushed
 * full-screen routes that are given these transitions animate this way.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.settingsEnterTransition(): EnterTransition =
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300))

/**
 * Slides the leaving screen out toward the end edge, using the same 300 ms duration as the enter
 * animation so both halves stay in step.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.settingsExitTransition(): ExitTransition =
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300))

/**
 * Leaves personal details by moving up one level in the shared back stack, which lands back on
 * whatever entry pushed it.
 */
private fun navigateBackFromPersonalDetails(navController: NavHostController): Unit {
    navController.navigateUp()
}

/**
 * The theme sheet is an entry on the same back stack as the screens, so moving up dismisses it.
 */
private fun navigateBackFromThemeSwitcherV2(navController: NavHostController): Unit {
    navController.navigateUp()
}

/**
 * Closes the older theme sheet in the same way as the redesigned one, so both variants leave the
 * back stack in the same state.
 */
private fun navigateBackFromThemeSwitcher(navController: NavHostController): Unit {
    navController.navigateUp()
}

/**
 * Draws no UI. It reports each route change to the view model and republishes the view model's
 * basket finder visibility to the navigation host.
 */
@Composable
private fun BasketFinderVisibilityHandler(
        navController: NavHostController,
        model: SettingsViewModel
) {
    // Reading through the delegate recomposes on every back stack change. currentRoute is null
    // until the graph has an entry, and that null is passed on unchanged.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    val state by model.uiState.collectAsStateWithLifecycle()

    // Keyed on the route, so the update runs once for each new route and restarts when the route
    // changes, not on every recomposition.
    LaunchedEffect(currentRoute) { model.updateBasketFinderVisibility(currentRoute) }

    // The configuration is rebuilt from the latest state, so after the view model flips
    // isBasketFinderVisible the next recomposition requests the new value.
    RequestConfiguration(NavigationSharedState.RequestedConfiguration.DefaultConfiguration(state.isBasketFinderVisible))
}

/**
 * The outer graph starts at the nested settings graph, whose own start is the main settings
 * screen. ACCOUNT_INFO sits outside the nested graph as a sibling. Dialog and bottomSheet routes
 * overlay the current screen instead of replacing it.
 */
@Composable
internal fun SettingsNavHost(
        settingsRouter: SettingsNavigator,
        navController: NavHostController,
        bottomSheetNavigator: BottomSheetNavigator,
        settingsViewModel: SettingsViewModel,
        launchInDefaultBrowser: () -> Unit
) {
    // Function references to the extension functions above, typed to match the composable builder
    // parameters. They are created once and shared by every animated route.
    val enterTransition = AnimatedContentTransitionScope<NavBackStackEntry>::settingsEnterTransition
    val exitTransition = AnimatedContentTransitionScope<NavBackStackEntry>::settingsExitTransition

    // Shape, elevation and colours are all zeroed or transparent, including the scrim. The sheet
    // content draws its own surface, and nothing dims behind it.
    ModalBottomSheetLayout(
            bottomSheetNavigator,
            sheetShape = RoundedCornerShape(0.dp),
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
            sheetContentColor = Color.Transparent,
            scrimColor = Color.Transparent,
            content = {
                NavHost(
                        navController = navController,
                        startDestination = SettingsRoute.SETTINGS_SCREEN_NAV.route,
                        builder = {
                            navigation(startDestination = SettingsRoute.SETTINGS_SCREEN.route,
                                    route = SettingsRoute.SETTINGS_SCREEN_NAV.route,
                                    builder = {
                                        composable(route = SettingsRoute.SETTINGS_SCREEN.route, content =
                                                {
                                                    SettingsScreen(settingsRouter, settingsViewModel)
                                                })
                                        composable(route = SettingsRoute.ACCOUNT_INFO_UK.route,
                                                enterTransition = enterTransition,
                                                exitTransition = exitTransition,
                                                content = {
                                                    PersonalDetailsScreenTopLevel(launchInDefaultBrowser, {
                                                        // This back lambda is passed positionally beside the
                                                        // browser launcher, so the order of the two lambdas
                                                        // in this call matters.
                                                        navigateBackFromPersonalDetails(navController)
                                                    }, Modifier)
                                                })
                                        dialog(route = SettingsRoute.LOCATION_SERVICES.route, content = {
                                            LocationServicesDialog(settingsRouter, settingsViewModel)
                                        })
                                        bottomSheet(route = SettingsRoute.APP_THEME.route, content = {
                                            if (settingsViewModel.isThemeSwitcherRedesignEnabled()) {
                                                // The flag is checked each time the sheet content
                                                // composes. Both variants share the APP_THEME route,
                                                // so the router needs no branching.
                                                ThemeSwitcherScreenV2({
                                                    navigateBackFromThemeSwitcherV2(navController)
                                                })
                                            } else {
                                                ThemeSwitcherScreen({
                                                    navigateBackFromThemeSwitcher(navController)
                                                })
                                            }
                                        })
                                        dialog(route = SettingsRoute.DELETE_APP_DATA.route, content = {
                                            DeleteAppDataDialog(settingsRouter, settingsViewModel)
                                        })
                                        composable(route = SettingsRoute.LANGUAGE_SELECTOR.route,
                                                enterTransition = enterTransition,
                                                exitTransition = exitTransition, content = SettingsNavHostComposables.languageScreen)
                                        composable(route = SettingsRoute.LEGAL_SCREEN.route,
                                                enterTransition = enterTransition,
                                                exitTransition = exitTransition, content = SettingsNavHostComposables.legalScreen)
                                        composable(route = SettingsRoute.EXCLUSIONS_SCREEN.route,
                                                enterTransition = enterTransition,
                                                exitTransition = exitTransition, content = SettingsNavHostComposables.elroRoScreen)
                                        composable(route = SettingsRoute.NOTIFICATION_PREFERENCES_SCREEN.route,
                                                enterTransition = enterTransition,
                                                exitTransition = exitTransition, content = SettingsNavHostComposables.notificationPreferencesScreen)
                                        composable(route = SettingsRoute.ACCOUNT_CREDIT_SCREEN.route,
                                                enterTransition = enterTransition,
                                                exitTransition = exitTransition, content = SettingsNavHostComposables.vouchersScreen)
                                        composable(route = SettingsRoute.DELETE_ACCOUNT_SCREEN.route,
                                                enterTransition = enterTransition,
                                                exitTransition = exitTransition, content = SettingsNavHostComposables.deleteAccountScreen)
                                    })
                            composable(route = SettingsRoute.ACCOUNT_INFO.route,
                                    enterTransition = enterTransition,
                                    exitTransition = exitTransition, content = { AccountInfoWrapper(navController) })
                        })
            })
}

/**
 * Public entry point. It opts in to the experimental window size class API because
 * calculateWindowSizeClass needs an Activity.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SettingsTopLevel() {
    val context = LocalContext.current

    // Unwraps the context until the hosting activity is found
    val activity = context.let {
        var ctx = it
        // Walks the baseContext chain. For example, a ContextThemeWrapper around an Activity stops
        // after one step. A context that is not a wrapper ends the loop at once.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) break
            ctx = ctx.baseContext
        }
        // When no Activity is found, error throws IllegalStateException with the last context it
        // reached.
        ctx as? Activity ?: error("Expected an activity context but instead found: $ctx")
    }

    // The size class follows this Activity's window and is handed to the theme for its layout
    // decisions.
    val windowSizeClass = calculateWindowSizeClass(activity)

    JetBridgeTheme(true, windowSizeClass = windowSizeClass) { InnerSettingsTopLevel() }
}

/**
 * The defaults come from the container and Hilt. Callers can pass their own dependencies and view
 * model instead.
 */
@Composable
internal fun InnerSettingsTopLevel(
        dependencies: SettingsDependencies = rememberSettingsContainer(),
        settingsViewModel: SettingsViewModel = hiltViewModel()
) {
    // This sheet navigator must be the one given to rememberNavController. Otherwise the
    // bottomSheet destination has no navigator to show it.
    val bottomSheetNavigator = rememberBottomSheetNavigator()

    val navController = rememberNavController(bottomSheetNavigator)

    // Reads the host's shared navigation state from the composition local. This is what drives the
    // reset effect below.
    val navigationState = navigationStateLocal.current

    BasketFinderVisibilityHandler(navController, settingsViewModel)

    // Returns to the start of the graph whenever the host requests it
    LaunchedEffect(navigationState) {
        // The value emitted is ignored. findStartDestination follows nested graph starts down to
        // SETTINGS_SCREEN, and inclusive false keeps that screen while popping everything above
        // it.
        navigationState.navigationFlow.collect {
            navController.popBackStack(navController.graph.findStartDestination().id, false)
        }
    }

    // Built from the container's activity, navigator and app settings plus the same navController,
    // so screen actions route through the shared back stack.
    val settingsRouter = SettingsNavigator(dependencies.activity,
            dependencies.navigator, dependencies.appSettings,navController)

    // The trailing lambda opens the personal info page through the tracker with the hosting
    // activity. PersonalDetailsScreenTopLevel runs it as launchInDefaultBrowser.
    SettingsNavHost(settingsRouter, navController, bottomSheetNavigator, settingsViewModel) { dependencies.tracker.launch(dependencies.activity, "https://www.food-ordering.example/#personalinfo") }
}
