/*
 * Delegates every Feature member to a flag feature that the factory creates from
 * FeatureFlag.BRAZE_ONE_APP_ATTRIBUTE and the feature_braze_one_app_attribute key.
 */
package experiment.braze

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class BrazeOneAppAttributeFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createFlagFeature(
    FeatureFlag.BRAZE_ONE_APP_ATTRIBUTE,
    "feature_braze_one_app_attribute"
) {
    companion object
}
