/*
 * Provides the main-screen Compose entry points for the ZalleFen indicator and its content
 * container. MainZalleFenIndicator derives visibility and an item count from the badge state and
 * passes them to NewZalleFenIndicator. MainZalleFenScreen keeps the current top-level route,
 * converted to a NavigationScreen, in remembered state through ConfigureZalleFenFinderHost. It
 * composes NewZalleFenContainer only while the screen content is visible and the feature is
 * enabled. Both entry points pass isMenuScreen = false.
 */
package zallefen

import zallefen.ui.NewZalleFenContainer
import zallefen.ui.NewZalleFenIndicator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import basket.NavigationScreen
import com.privomex.pie2.components.Severity
import com.privomex.singleactivity.ui.BadgeVisibility
import com.privomex.singleactivity.ui.ContentVisibility
import com.privomex.singleactivity.ui.MainScreenState
import com.privomex.singleactivity.ui.TopLevelRoute

@Composable
private fun ConfigureZalleFenFinderHost(
    route: TopLevelRoute?,
    onScreenChanged: (NavigationScreen) -> Unit
) {
    // The effect is keyed on route, so it reruns only when the route changes. A null route reports
    // nothing and leaves the previously reported screen in place.
    LaunchedEffect(route) {
        if (route != null) {
            // AssistantRoute and HomeRoute both map to HOME, OrdersRoute maps to ORDERS, and every
            // other route maps to UNKNOWN.
            onScreenChanged(
                when (route) {
                    is TopLevelRoute.AssistantRoute,
                    is TopLevelRoute.HomeRoute -> NavigationScreen.HOME

                    is TopLevelRoute.OrdersRoute -> NavigationScreen.ORDERS

                    else -> NavigationScreen.UNKNOWN
                },
            )
        }
    }
}

/**
 * Null counts reported back from the indicator are forwarded to setIndicatorVisible as 0.
 */
@Composable
fun MainZalleFenIndicator(
    abfState: MainScreenState.AbfState,
    navigateToAbfScreen: () -> Unit,
    showBasketClearedSnackBar: (Int, SnackbarDuration, Severity) -> Unit,
    setIndicatorVisible: (Boolean, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only Gone hides the badge. Any other badge state counts as visible.
    val visible = abfState.abfIndicator != BadgeVisibility.Gone
    // A non-Gone badge state other than Visible is therefore shown with a count of 0.
    val numberOfItems =
        when (abfState.abfIndicator) {
            is BadgeVisibility.Visible -> abfState.abfIndicator.numberOfItems
            else -> 0
        }

    // The indicator is hidden whenever the feature is disabled, whatever the badge state.
    // The main screen is not the menu, so the indicator takes the main screen's form.
    NewZalleFenIndicator(
        isVisible = visible && (abfState.isEnabled),
        isMenuScreen = false,
        count = numberOfItems,
        navigateToAbfScreen = navigateToAbfScreen,
        showBasketClearedSnackBar = showBasketClearedSnackBar,
        setIndicatorVisible = { isVisible, count -> setIndicatorVisible(isVisible, count ?: 0) },
        modifier = modifier
    )
}

@Composable
fun MainZalleFenScreen(
    topLevelRoute: TopLevelRoute?,
    abfState: MainScreenState.AbfState,
    navigateToIxteNix: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The value starts as null until the effect first runs, so the first composition of the
    // container receives nav = null.
    var zalleFenFinder by remember { mutableStateOf<NavigationScreen?>(null) }

    // Writing to the remembered state triggers recomposition, which passes the new screen to the
    // container.
    ConfigureZalleFenFinderHost(topLevelRoute) {
        zalleFenFinder = it
    }
    // Both conditions must hold: the screen content must be Visible and the feature must be
    // enabled.
    val visibility = abfState.abfScreen == ContentVisibility.Visible && abfState.isEnabled

    // Hidden (or with the feature off) the container is not composed.
    if (!visibility) return
    // The container receives the last screen reported from a non-null route.
    NewZalleFenContainer(
        nav = zalleFenFinder,
        isMenuScreen = false,
        navigateToIxteNix = navigateToIxteNix,
        onClose = onClose,
        modifier = modifier
    )
}
