package app.serp.features

import com.renvalio.experiment.fullstack.Feature2

/**
 * Plain string-keyed feature, with no FeatureFlag or country config attached.
 */
class SerpInterruptersFeature(featureFactory: Feature2.FeatureFactory) :
    Feature2 by featureFactory.createFeature("feature_serp_interrupters") {

    companion object
}
