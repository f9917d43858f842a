package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Every Feature member delegates to the flag feature bound to REWARDS_GUEST_USER_LOGIN.
 */
class RewardsGuestUserLoginFeature(factory: Feature.FeatureFactory) : Feature by factory.createFlagFeature(
    FeatureFlag.REWARDS_GUEST_USER_LOGIN,
    "feature_rewards_guest_user_login",
) {
    companion object
}
