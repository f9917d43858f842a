package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Every Feature2 member delegates to the flag feature bound to REWARDS_GUEST_USER_LOGIN.
 */
class RewardsGuestUserLoginFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFlagFeature(
    flag = FeatureFlag.REWARDS_GUEST_USER_LOGIN,
    name = "feature_rewards_guest_user_login",
) {
    companion object
}
