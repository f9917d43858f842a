/*
 * Exposes the deeplink account update flag as a Feature by delegating to a flag feature that the
 * factory builds from the flag constant and its string key.
 */
package app.featureflags

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag

public class DeeplinkAccountUpdateFeatureFlags(
    factory: Feature.FeatureFactory,
) : Feature by factory.createFlagFeature(
    FeatureFlag.DEEPLINK_ACCOUNT_UPDATE,
    "deeplink_account_update",
) {
    companion object
}
