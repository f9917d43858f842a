package app.di

import android.app.Application
import app.flags.FlagValuesLoader
import com.renvalio.configuration.flags.feature.FlagPreferencesFactory

/**
 * p6 (P6 settings and app support): what the component hands the screens of this part.
 */
internal object P6ViewModels {

    /** The debug feature-flag editor lists the bundled JSON flags (the file FeatureFlagResolver reads). */
    fun flagPreferencesFactory(application: Application, bindings: AppBindings): FlagPreferencesFactory =
        FlagPreferencesFactory(
            bindings.countryCode(),
            FlagValuesLoader.getFlagValues(application.resources, app.flagresources.R.raw.features),
        )
}
