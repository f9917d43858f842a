/*
 * Builds a feature from a FeatureFlag plus a string key, with every Feature member delegated to
 * the factory-built instance.
 */
package app.serp.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class SerpLinkingPreferExistingLocationFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createFlagFeature(
        FeatureFlag.SERP_LINKING_PREFER_EXISTING_LOCATION,
        "feature_serp_linking_prefer_existing_location_enabled"
    ) {

    companion object
}
