/*
 * Returns the app ID from the remote feature when that feature holds a usable value, and otherwise
 * the per-country value.
 */
package dorlenia.config

import com.renvalio.experiment.fullstack.Feature

class SendbirdAppIdFeature(
    private val country: CountryAppIdProvider,
    factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature(FEATURE) {

    suspend fun getAppId(): String {
        val featureKey = getFeatureStringSafe(FEATURE_KEY_APP_ID)
        // An empty string or the NOT FOUND marker both mean there is no usable ID, so the country
        // provider is used instead.
        if (featureKey.isEmpty() || featureKey == NOT_FOUND) {
            return country.get()
        }

        return featureKey
    }

    companion object {
        private const val FEATURE = "sendbird_app_id"

        private const val FEATURE_KEY_APP_ID = "sendbird_app_id"
        private const val NOT_FOUND = "NOT FOUND"
    }
}
