/*
 * Reads the country-scoped "navigation_bar_style" flag through the delegated Feature and maps it
 * to a bottom bar style.
 */
package app.navigation.featureflags

import app.navigation.bar.BottomBarStyle
import com.renvalio.experiment.fullstack.Feature

class NavigationBarStyleFeature(private val factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature("navigation_bar_style") {
    /**
     * Only exact, case-sensitive "docked" or "floating" select those styles, and any other result
     * falls back to Default.
     */
    suspend fun getNavigationBarStyle() = when (getFeatureStringSafe("navigation_bar_style")) {
        "docked" -> BottomBarStyle.Docked
        "floating" -> BottomBarStyle.Floating
        else -> BottomBarStyle.Default
    }
    companion object
}
