/*
 * Exposes seamless account creation as a Feature, delegating all calls to a country feature the
 * factory builds from a single key.
 */
package app.account.registration

import androidx.compose.runtime.internal.StabilityInferred
import com.renvalio.experiment.fullstack.Feature

@StabilityInferred(parameters = 0)
class SeamlessAccountCreationFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature(
    "feature_account_seamless_account_creation"
) {

    companion object
}
