/*
 * Declares a country-scoped feature whose Feature members all delegate to the factory-built
 * instance.
 */
package app.serp.features

import com.renvalio.experiment.fullstack.Feature

class SerpInterruptersFeature(featureFactory: Feature.FeatureFactory) :
    Feature by featureFactory.createCountryFeature("feature_serp_interrupters") {

    companion object
}
