/*
 * Declares the braze_app_load_iam_trigger feature by delegating every Feature member to a country
 * feature that the factory creates.
 */
package experiment.braze

import com.renvalio.experiment.fullstack.Feature

class BrazeAppLoadIamTriggerFeature(
    private val factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature(
    "braze_app_load_iam_trigger"
) {
    companion object
}
