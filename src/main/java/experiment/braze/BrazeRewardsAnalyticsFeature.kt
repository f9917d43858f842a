/*
 * Delegates every Feature member to a flag feature that the factory creates from
 * FeatureFlag.BRAZE_REWARDS_CLIENT_SIDE_ANALYTICS and its matching enabled key.
 */
package experiment.braze

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class BrazeRewardsAnalyticsFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(FeatureFlag.BRAZE_REWARDS_CLIENT_SIDE_ANALYTICS, "braze_rewards_client_side_analytics_enabled") {
    companion object
}
