package app.flags2

import android.app.Application
import app.config2.CountryCode
import app.flags.FlagValuesLoader
import app.flags.defaults.R
import com.renvalio.configuration.flags.feature.FlagPreferencesFactory

abstract class FeatureFlagsProvider {

    companion object {

        fun createFeatureFlags(
            countryCode: CountryCode,
            application: Application
        ): FlagPreferencesFactory {
            val featureFlagValueLoader = FlagValuesLoader
            // Defaults are read from the R.raw.features resource for every country; the country
            // code only reaches the factory.
            val featureDefaults = featureFlagValueLoader.getFlagValues(application.resources, R.raw.features)

            return FlagPreferencesFactory(
                countryCode,
                featureDefaults
            )
        }
    }
}
