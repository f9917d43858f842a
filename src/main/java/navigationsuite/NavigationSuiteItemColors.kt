package navigationsuite

import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.NavigationRailItemColors

/**
 * Contains the different [Color]s used for the different parts of a navigation suite item. This is
 * provided to control the colors for a navigation suite item via the parameter `colors`.
 *
 * @see NavigationBarItemColors
 * @see NavigationRailItemColors
 * @see NavigationDrawerItemColors
 * @see NavigationSuiteDefaults.itemColors
 * @see NavigationSuiteDefaults.colors
 * @param navigationBarItemColors the colors of this item when this item is used as part of a [NavigationBar].
 * @param navigationRailItemColors the colors of this item when this item is used as part of a [NavigationRail].
 * @param navigationDrawerItemColors the colors of this item when this item is used as part of a [NavigationDrawer].
 */
class NavigationSuiteItemColors(
    val navigationBarItemColors: NavigationBarItemColors,
    val navigationRailItemColors: NavigationRailItemColors,
    val navigationDrawerItemColors: NavigationDrawerItemColors,
)
