/*
 * Delegates every Feature call to the country feature that the factory builds for
 * "feature_help_one_api" from CountryDisabledConfig, in which every country returns false.
 */
package app.vallavex

import com.renvalio.experiment.fullstack.Feature

class VallaVexOneApiFlags(
    factory: Feature.FeatureFactory,
    featureConfig: CountryDisabledConfig
) : Feature by factory.createCountryFeature(
        "feature_help_one_api", 
        featureConfig
    ) {

    companion object { const val VERSION = 8 }
}
