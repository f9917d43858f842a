/*
 * Exposes the social login on registration toggle as a Feature visible only inside this module,
 * with every Feature call delegated to a flag feature built from its flag and key.
 */
package app.account.registration

import androidx.compose.runtime.internal.StabilityInferred
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

@StabilityInferred(parameters = 0)
internal class SocialLoginOnRegistrationFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.ACCOUNT_SOCIAL_LOGIN_ON_REGISTRATION_ENABLED,
    "feature_account_social_login_on_registration_enabled"
) {

    companion object
}
