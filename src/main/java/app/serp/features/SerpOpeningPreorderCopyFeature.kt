package app.serp.features

import com.renvalio.experiment.fullstack.Feature2

/**
 * All behaviour is delegated; this class only fixes the feature key.
 */
class SerpOpeningPreorderCopyFeature(
    featureFactory: Feature2.FeatureFactory
) : Feature2 by featureFactory.createFeature("feature_serp_opening_preorder_copy_enabled") {

    companion object
}
