/*
 * Declares a country-scoped feature that adds nothing beyond the delegated Feature calls.
 */
package app.serp.features

import com.renvalio.experiment.fullstack.Feature

class SerpOpeningPreorderCopyFeature(
    featureFactory: Feature.FeatureFactory
) : Feature by featureFactory.createCountryFeature("feature_serp_opening_preorder_copy_enabled") {

    companion object
}
