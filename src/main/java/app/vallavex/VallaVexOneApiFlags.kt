package app.vallavex

import com.renvalio.experiment.fullstack.Feature

/**
 * The config is typed CountryDisabledConfig, so every listed country gets false.
 */
class VallaVexOneApiFlags(
    factory: Feature.FeatureFactory,
    featureConfig: CountryDisabledConfig
) : Feature by factory.createCountryFeature(
        featureKey = "feature_help_one_api", 
        config = featureConfig
    ) {

    companion object { const val VERSION = 8 }
}
