/*
 * Exposes the seamless phone number toggle as a Feature visible only inside this module, delegated
 * to a country feature built from one key.
 */
package app.account.registration

import androidx.compose.runtime.internal.StabilityInferred
import com.renvalio.experiment.fullstack.Feature

@StabilityInferred(parameters = 0)
internal class SeamlessPhoneNumberFeature(
    factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature(
    "feature_account_seamless_account_creation_phone_number"
) {

    companion object
}
