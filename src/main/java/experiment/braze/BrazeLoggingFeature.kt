/*
 * Delegates all Feature members to a flag feature built from FeatureFlag.BRAZE_LOGGING and the
 * braze_logging_enabled key.
 */
package experiment.braze

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class BrazeLoggingFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(FeatureFlag.BRAZE_LOGGING, "braze_logging_enabled") {

    companion object
}
