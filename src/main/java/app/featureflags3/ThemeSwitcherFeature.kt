package app.featureflags3

import com.renvalio.experiment.fullstack.Feature

// Every feature query is forwarded to the feature created for FEATURE_NAME
class ThemeSwitcherFeature(private val factory: Feature.FeatureFactory) :
    Feature by factory.createCountryFeature(FEATURE_NAME) {

    companion object {
        /**
         * Key passed to the factory; changing it delegates to a different feature.
         */
        private const val FEATURE_NAME = "theme_switcher_redesign"
    }
}
