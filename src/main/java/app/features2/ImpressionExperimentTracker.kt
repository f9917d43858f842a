/*
 * Implements Feature by delegating every call to a flag feature that the factory creates from the
 * NEW_SNOWPLOW_PIPELINE_EXPERIMENT_IMPRESSIONS flag and its string key.
 */
package app.features2

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class ImpressionExperimentTracker(
    featureFactory: Feature.FeatureFactory
) : Feature by featureFactory.createFlagFeature(
    FeatureFlag.NEW_SNOWPLOW_PIPELINE_EXPERIMENT_IMPRESSIONS,
    "new_snowplow_pipeline_experiment_impressions"
) {
    companion object
}
