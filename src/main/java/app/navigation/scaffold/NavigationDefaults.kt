/*
 * Supplies the theme's navigation and badge colours and builds the Material 3 item colour sets for
 * the navigation bar, drawer and rail from them. Each colour getter reads one value from
 * JetThemeValues.colors. The three builders combine those getters the same way: unselected icon
 * and text both take the content colour, while selected icon and text take their own colours. Bar
 * and rail show the selected state with the indicator colour, but the drawer uses the selected
 * container colour instead. Changing one getter therefore changes every item type that uses it.
 */
package app.navigation.scaffold

import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.runtime.Composable
import app.theme3.JetThemeValues

internal object NavigationDefaults {

    @Composable
    fun navigationContainerColor() = JetThemeValues.colors.navigationContainer

    @Composable
    fun navigationContentColor() = JetThemeValues.colors.navigationContent

    @Composable
    fun navigationSelectedIconColor() = JetThemeValues.colors.navigationSelectedIcon

    @Composable
    fun navigationSelectedTextColor() = JetThemeValues.colors.navigationSelectedText

    @Composable
    fun navigationIndicatorColor() = JetThemeValues.colors.navigationIndicator

    @Composable
    fun navigationSelectedContainerColor() = JetThemeValues.colors.navigationSelectedContainer

    @Composable
    fun badgeContainerColor() = JetThemeValues.colors.badgeContainer

    @Composable
    fun badgeContentColor() = JetThemeValues.colors.badgeContent

    /**
     * Unselected icon and text share navigationContentColor, so changing that one getter recolours
     * both.
     */
    @Composable
    fun navigationBarItemColors() = NavigationBarItemDefaults.colors(
        selectedIconColor = navigationSelectedIconColor(),
        unselectedIconColor = navigationContentColor(),
        selectedTextColor = navigationSelectedTextColor(),
        unselectedTextColor = navigationContentColor(),
        indicatorColor = navigationIndicatorColor()
    )

    /**
     * Both badge colours use the badge container colour, so a drawer badge looks the same whether or not
     * its item is selected.
     */
    @Composable
    fun navigationDrawerItemColors() = NavigationDrawerItemDefaults.colors(
        selectedIconColor = navigationSelectedIconColor(),
        unselectedIconColor = navigationContentColor(),
        selectedTextColor = navigationSelectedTextColor(),
        unselectedTextColor = navigationContentColor(),
        selectedContainerColor = navigationSelectedContainerColor(),
        selectedBadgeColor = badgeContainerColor(),
        unselectedBadgeColor = badgeContainerColor()
    )

    /**
     * The arguments match navigationBarItemColors exactly, so the rail and the bar look alike in
     * both selected and unselected states.
     */
    @Composable
    fun navigationRailItemColors() = NavigationRailItemDefaults.colors(
        selectedIconColor = navigationSelectedIconColor(),
        unselectedIconColor = navigationContentColor(),
        selectedTextColor = navigationSelectedTextColor(),
        unselectedTextColor = navigationContentColor(),
        indicatorColor = navigationIndicatorColor()
    )
}
