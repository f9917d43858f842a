package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Feature calls go to the flag feature bound to REWARDS_PROMOTIONS.
 */
class RewardsPromotionsFeature(factory: Feature.FeatureFactory):
    Feature by factory.createFlagFeature(
        flag = FeatureFlag.REWARDS_PROMOTIONS,
        name = "feature_rewards_promotions",
    ) {
    companion object
}
