package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import featureflags.FeatureId

/**
 * Every Feature member is delegated to the instance the factory creates for the "snowplow" key.
 */
class SnowplowFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create(
    id = FeatureId.SNOWPLOW,
    featureKey = "snowplow",
)
