/*
 * Supplies fixed sizes and theme-derived colors, shapes, elevations and paddings for the bottom
 * navigation bar. Fixed dimensions are plain values, while everything read from JetThemeValues is
 * exposed through @ReadOnlyComposable getters or functions, so it can only be read during
 * composition. Colors bundles the per-state icon and label colors, answers selected or unselected
 * lookups itself, and converts to Material 3 NavigationBarItemColors for the stock item. shape and
 * elevation both map a BottomNavigationVariant, Floating or Docked, to a theme value.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import app.ui.Elevation
import app.ui.Material3ColorMapper

/**
 * Default values that are used by Pie specific bottom navigation components.
 */
@Immutable
public object PieBottomNavigationTokens {

    /**
     * The default toolbar height.
     */
    val toolbarHeight: Dp = 64.dp

    /**
     * The default indicator height.
     */
    val indicatorHeight: Dp = 21.dp

    /**
     * The default item height.
     */
    val itemHeight: Dp = 48.dp

    /**
     * Read from the theme on each access, so the result follows the current theme rather than a
     * cached style.
     */
    val labelTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.label

    /**
     * Always returns TextStyleTypeEnum.Default, but as a composable getter it can still only be
     * read during composition.
     */
    val rippleStyle: TextStyleTypeEnum
        @Composable
        @ReadOnlyComposable
        get() = TextStyleTypeEnum.Default

    /**
     * Holds the bar's colors; only containerColor and activeColor are public, and the per-state
     * colors are reached through getIconColor, getLabelColor or toMaterial3Colors.
     */
    @Immutable
    public class Colors(
        val containerColor: Color,
        private val unselectedIconColor: Color,
        private val selectedIconColor: Color,
        private val unselectedLabelColor: Color,
        private val selectedLabelColor: Color,
        private val indicatorColor: Color,
        val activeColor: Color,
    ) : Material3ColorMapper<NavigationBarItemColors> {

        /**
         * Picks the color for the given state, for example true yields selectedIconColor and false
         * yields unselectedIconColor.
         */
        fun getIconColor(selected: Boolean): Color = if (selected) selectedIconColor else unselectedIconColor

        fun getLabelColor(selected: Boolean): Color = if (selected) selectedLabelColor else unselectedLabelColor

        /**
         * Passes the four state colors and indicatorColor to Material 3; containerColor and
         * activeColor have no slot in NavigationBarItemColors and are left out, and the disabled
         * colors keep Material defaults.
         */
        @Composable
        override fun toMaterial3Colors(): NavigationBarItemColors =
            NavigationBarItemDefaults.colors(
                selectedIconColor = selectedIconColor,
                selectedTextColor = selectedLabelColor,
                indicatorColor = indicatorColor,
                unselectedIconColor = unselectedIconColor,
                unselectedTextColor = unselectedLabelColor,
            )

        /**
         * Compares all seven colors by value, so two instances built from the same theme are
         * equal, matching the fields hashed below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (containerColor != other.containerColor) return false
            if (unselectedIconColor != other.unselectedIconColor) return false
            if (selectedIconColor != other.selectedIconColor) return false
            if (unselectedLabelColor != other.unselectedLabelColor) return false
            if (selectedLabelColor != other.selectedLabelColor) return false
            if (indicatorColor != other.indicatorColor) return false
            if (activeColor != other.activeColor) return false

            return true
        }

        /**
         * Combines the same seven colors as equals with the usual 31 multiplier, so equal
         * instances always produce equal hashes.
         */
        override fun hashCode(): Int {
            var result = containerColor.hashCode()
            result = 31 * result + unselectedIconColor.hashCode()
            result = 31 * result + selectedIconColor.hashCode()
            result = 31 * result + unselectedLabelColor.hashCode()
            result = 31 * result + selectedLabelColor.hashCode()
            result = 31 * result + indicatorColor.hashCode()
            result = 31 * result + activeColor.hashCode()
            return result
        }

        override fun toString(): String =
            "Colors(" +
                "containerColor=$containerColor, " +
                "unselectedIconColor=$unselectedIconColor, " +
                "selectedIconColor=$selectedIconColor, " +
                "unselectedLabelColor=$unselectedLabelColor, " +
                "selectedLabelColor=$selectedLabelColor, " +
                "indicatorColor=$indicatorColor, " +
                "activeColor=$activeColor)"
    }

    /**
     * Builds a new Colors from the current theme on each call; unselected icon and label share
     * contentSubdued, and the indicator uses indicatorBase at 12% alpha.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(): Colors =
        Colors(
            containerColor = JetThemeValues.colors.navigationContainer,
            unselectedIconColor = JetThemeValues.colors.contentSubdued,
            selectedIconColor = JetThemeValues.colors.contentSelected,
            unselectedLabelColor = JetThemeValues.colors.contentSubdued,
            selectedLabelColor = JetThemeValues.colors.contentDefault,
            indicatorColor = JetThemeValues.colors.indicatorBase.copy(alpha = 0.12f),
            activeColor = JetThemeValues.colors.active,
        )

    /**
     * The shape mapping.
     */
    @Composable
    @ReadOnlyComposable
    public fun shape(variant: BottomNavigationVariant): Shape =
        when (variant) {
            // Each placement takes its own theme shape. A new BottomNavigationVariant needs a branch here
            // and in elevation.
            BottomNavigationVariant.Floating -> JetThemeValues.shapes.floating
            BottomNavigationVariant.Docked -> JetThemeValues.shapes.docked
        }

    /**
     * The elevation mapping.
     */
    @Composable
    @ReadOnlyComposable
    fun elevation(variant: BottomNavigationVariant): Elevation =
        when (variant) {
            // Like shape, this when has no else branch, so a new BottomNavigationVariant must be
            // mapped here as well before it compiles.
            BottomNavigationVariant.Floating -> JetThemeValues.elevations.elevation03
            BottomNavigationVariant.Docked -> JetThemeValues.elevations.elevation01
        }

    /**
     * The padding value of the floating toolbar's bottom nav bar container.
     */
    val floatingToolbarContainerPaddingValues: PaddingValues
        /**
         * Built anew from theme spacings on each read; toolbarHorizontal is used for both start
         * and end, so the container padding is symmetric sideways.
         */
        @Composable
        @ReadOnlyComposable
        get() {
            val theme = JetThemeValues
            return PaddingValues(
                start = theme.spacings.toolbarHorizontal,
                top = theme.spacings.toolbarTop,
                end = theme.spacings.toolbarHorizontal,
                bottom = theme.spacings.toolbarBottom,
            )
        }

    /**
     * The padding value of the floating toolbar's bottom nav bar content.
     */
    val floatingToolbarContentPaddingValues: PaddingValues
        /**
         * Inner padding of the bar content, taken from the content spacings in the same symmetric
         * layout as the container padding.
         */
        @Composable
        @ReadOnlyComposable
        get() {
            val theme = JetThemeValues
            return PaddingValues(
                start = theme.spacings.contentHorizontal,
                top = theme.spacings.contentTop,
                end = theme.spacings.contentHorizontal,
                bottom = theme.spacings.contentBottom,
            )
        }
}
