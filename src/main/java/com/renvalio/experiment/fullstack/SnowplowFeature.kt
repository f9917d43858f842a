/*
 * Delegates all Feature members to a flag feature for the Snowplow flag. The class has no body.
 */
package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

class SnowplowFeature(factory: Feature.FeatureFactory) : Feature by
factory.createFlagFeature(FeatureFlag.SNOWPLOW, "snowplow")
