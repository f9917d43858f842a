package app.navigation.featureflags

import app.navigation.bar.BottomBarStyle
import com.renvalio.experiment.fullstack.Feature2

class NavigationBarStyleFeature(private val factory: Feature2.FeatureFactory) : Feature2 by factory.createCountryFeature("navigation_bar_style") {
    /**
     * Matching is case-sensitive, and any value other than these two falls back to Default.
     */
    suspend fun getNavigationBarStyle() = when (getFeatureStringSafe("navigation_bar_style")) {
        "docked" -> BottomBarStyle.Docked
        "floating" -> BottomBarStyle.Floating
        else -> BottomBarStyle.Default
    }
    companion object
}
