package com.renvalio.experiment.fullstack

import app.flags.Team

/**
 * All Feature behaviour comes from the "feature_my_tellenia" flag.
 */
class TelleniaFeature(factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature("feature_my_tellenia") {
    private val category = Team.RETENTION

    companion object
}
