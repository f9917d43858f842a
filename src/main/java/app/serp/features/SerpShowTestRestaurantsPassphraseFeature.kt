package app.serp.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature2

/**
 * Pairs its FeatureFlag with the key; all behaviour is delegated to it.
 */
class SerpShowTestRestaurantsPassphraseFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFlagFeature(
        FeatureFlag.SERP_SHOW_TEST_RESTAURANTS_PASSPHRASE,
        "feature_serp_show_test_restaurants_passphrase"
    ) {

    companion object
}
