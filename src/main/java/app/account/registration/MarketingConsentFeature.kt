/*
 * Exposes the marketing consent toggle as a Feature, handing every Feature call to a flag feature
 * the factory builds from its flag and key.
 */
package app.account.registration

import androidx.compose.runtime.internal.StabilityInferred
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

@StabilityInferred(parameters = 0)
class MarketingConsentFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.ACCOUNT_REGISTRATION_MARKETING_CONSENT,
    "feature_account_registration_marketing_consent"
) {

    companion object
}
