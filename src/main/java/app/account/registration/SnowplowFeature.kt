/*
 * Exposes the account Snowplow toggle as a Feature, forwarding all Feature calls to a flag feature
 * built from ACCOUNT_SNOWPLOW and its key.
 */
package app.account.registration

import androidx.compose.runtime.internal.StabilityInferred
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

@StabilityInferred(parameters = 0)
class SnowplowFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.ACCOUNT_SNOWPLOW,
    "feature_account_snowplow"
) {

    companion object
}
