package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Delegates Feature to a factory object tied to SERP_SELECT_QUADA_RA and its key.
 */
class SerpSelectQuadaRaFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createFlagFeature(FeatureFlag.SERP_SELECT_QUADA_RA, "serp_select_quada_ra") {

    companion object
}
