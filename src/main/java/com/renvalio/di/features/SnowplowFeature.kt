/*
 * Exposes the SNOWPLOW flag as a Feature, with every member delegated to the factory-built flag
 * feature.
 */
package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag

class SnowplowFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createFlagFeature(
    FeatureFlag.SNOWPLOW,
    "snowplow",
)
