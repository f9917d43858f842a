/*
 * Builds a country-scoped feature from the factory under a fixed key, passing no per-country
 * configuration.
 */
package location.features

import com.renvalio.experiment.fullstack.Feature

internal class HideApproximateAddressesFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature(FEATURE_KEY) {

    companion object {
        private const val FEATURE_KEY = "hide_approximate_addresses_for_delivery"
    }
}
