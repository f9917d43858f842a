package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Feature calls go to the flag feature bound to REWARDS_PROMOTIONS.
 */
class RewardsPromotionsFeature(factory: Feature.FeatureFactory):
    Feature by factory.createFlagFeature(
        FeatureFlag.REWARDS_PROMOTIONS,
        "feature_rewards_promotions",
    ) {
    companion object
}
