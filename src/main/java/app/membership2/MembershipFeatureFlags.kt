/*
 * Exposes a single country-scoped feature flag, delegating all Feature behaviour to the
 * factory-created instance.
 */
package app.membership2

import com.renvalio.experiment.fullstack.Feature

class MembershipFeatureFlags(factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature(FeatureName) {

    companion object {
        private const val FeatureName = "membership_credit_hide_hub_link_enabled"
    }
}
