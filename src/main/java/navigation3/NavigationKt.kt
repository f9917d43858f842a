/*
 * Maps navigation routes, navigation items and adaptive navigation suite types onto the fixed
 * English labels and NavigationType values used for tab text and analytics.
 */
package navigation3

import com.privomex.singleactivity.ui.TopLevelRoute
import com.privomex.singleactivity.ui.navigation.NavigationItem
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType

internal fun TopLevelRoute.toTabLabel(): String {
    // SettingsRoute is labelled "Accounts"; any route not listed falls to the else branch and gets
    // an empty string.
    return when (this) {
        is TopLevelRoute.HomeRoute -> "Home"
        is TopLevelRoute.OrdersRoute -> "Orders"
        is TopLevelRoute.RewardsRoute -> "Rewards"
        is TopLevelRoute.SettingsRoute -> "Accounts"
        else -> ""
    }
}

internal fun NavigationItem.toNavigationLabel(): String {
    // There is no else branch, so this when must name every NavigationItem subtype; Rewards and
    // BrandPlus items share one label.
    return when (this) {
        is NavigationItem.HomeNavigationItem -> "Home"
        is NavigationItem.OrdersNavigationItem -> "Orders"
        is NavigationItem.RewardsNavigationItem, is NavigationItem.BrandPlusNavigationItem -> "Rewards"
        is NavigationItem.SettingsNavigationItem -> "Accounts"
    }
}

internal fun NavigationType.toAnalyticsLabel(): String {
    // For example, BAR gives "Navigation: bar".
    return "Navigation: $value"
}

internal fun NavigationSuiteType.toNavigationType(): NavigationType {
    // A rail always maps to RAIL_COLLAPSED, never RAIL_EXPANDED; any other suite type becomes
    // NONE.
    return when {
        this == NavigationSuiteType.NavigationBar -> NavigationType.BAR
        this == NavigationSuiteType.NavigationDrawer -> NavigationType.DRAWER
        this == NavigationSuiteType.NavigationRail -> NavigationType.RAIL_COLLAPSED
        else -> NavigationType.NONE
    }
}
