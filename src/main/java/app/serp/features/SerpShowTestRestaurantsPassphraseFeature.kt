/*
 * Pairs a FeatureFlag with a string key to build a flag feature, and adds nothing beyond
 * delegating Feature.
 */
package app.serp.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class SerpShowTestRestaurantsPassphraseFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createFlagFeature(
        FeatureFlag.SERP_SHOW_TEST_RESTAURANTS_PASSPHRASE,
        "feature_serp_show_test_restaurants_passphrase"
    ) {

    companion object
}
