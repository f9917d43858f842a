/*
 * Supplies default color sets for a navigation suite. colors() bundles the container and content
 * colors for the suite as a whole and for its bar, rail and drawer forms into a
 * DepositPreviewProvider. itemColors() bundles the material3 item defaults for each form into a
 * NavigationSuiteItemColors.
 */
package navigationsuite

import androidx.compose.foundation.layout.j_2
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.NavigationRailItemColors
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.a90_2
import androidx.compose.material3.bq_2
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.kz_2
import androidx.compose.material3.oc_2
import androidx.compose.material3.xt_2
import androidx.compose.material3.z80_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NavigationSuiteDefaults {

    val a: j_2.m_2 = j_2.k()

    /**
     * Each content default is computed from the container parameter just before it, so overriding
     * only navigationBarContainerColor also changes navigationBarContentColor to contentColorFor
     * the new value. containerColor is passed to the constructor ahead of contentColor.
     */
    @Composable
    fun colors(
        contentColor: Color = kz_2.contentColor,
        containerColor: Color = kz_2.containerColor,
        componentColors: z80_2 = a90_2.colors(),
        navigationBarContainerColor: Color = bq_2.containerColor,
        navigationBarContentColor: Color = contentColorFor(navigationBarContainerColor),
        railContainerColor: Color = xt_2.containerColor,
        railContentColor: Color = contentColorFor(railContainerColor),
        navigationDrawerContainerColor: Color = oc_2.containerColor,
        navigationDrawerContentColor: Color = contentColorFor(navigationDrawerContainerColor),
    ): DepositPreviewProvider = DepositPreviewProvider(
        containerColor,
        contentColor,
        componentColors,
        navigationBarContainerColor,
        navigationBarContentColor,
        railContainerColor,
        railContentColor,
        navigationDrawerContainerColor,
        navigationDrawerContentColor,
    )

    /**
     * Gives the same result as the full overload, except that the suite-level container, content
     * and component colors are fixed to their defaults. Only the bar, rail and drawer colors can
     * be set here.
     */
    @Deprecated("")
    @Composable
    fun colors(
        navigationBarContainerColor: Color = bq_2.containerColor,
        navigationBarContentColor: Color = contentColorFor(navigationBarContainerColor),
        railContainerColor: Color = xt_2.containerColor,
        railContentColor: Color = contentColorFor(railContainerColor),
        navigationDrawerContainerColor: Color = oc_2.containerColor,
        navigationDrawerContentColor: Color = contentColorFor(navigationDrawerContainerColor),
    ): DepositPreviewProvider = DepositPreviewProvider(
        kz_2.containerColor,
        kz_2.contentColor,
        a90_2.colors(),
        navigationBarContainerColor,
        navigationBarContentColor,
        railContainerColor,
        railContentColor,
        navigationDrawerContainerColor,
        navigationDrawerContentColor,
    )

    /**
     * Each argument defaults to that form's material3 defaults colors(), so one form can be
     * overridden on its own while the others keep the library look.
     */
    @Composable
    fun itemColors(
        navigationBarItemColors: NavigationBarItemColors = NavigationBarItemDefaults.colors(),
        navigationRailItemColors: NavigationRailItemColors = NavigationRailItemDefaults.colors(),
        navigationDrawerItemColors: NavigationDrawerItemColors = NavigationDrawerItemDefaults.colors(),
    ): NavigationSuiteItemColors =
        NavigationSuiteItemColors(
            navigationBarItemColors,
            navigationRailItemColors,
            navigationDrawerItemColors,
        )
}
