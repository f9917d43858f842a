package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Feature2 calls go to the flag feature bound to REWARDS_PROMOTIONS.
 */
class RewardsPromotionsFeature(factory: Feature2.FeatureFactory):
    Feature2 by factory.createFlagFeature(
        flag = FeatureFlag.REWARDS_PROMOTIONS,
        name = "feature_rewards_promotions",
    ) {
    companion object
}
