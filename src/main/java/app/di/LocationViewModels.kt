package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.config2.AppInfo
import app.location.analytics.LocationAnalytics
import app.location.usecase.GetUserLocationUseCase
import app.location2.CurrentLocationFetcher
import app.location2.LastKnownLocationFetcher
import app.location2.LocationFailureReporter
import app.location2.LocationProvider
import app.location2.LocationResultHandler
import app.location2.LocationSettingsChecker
import app.prefs.di.SharedPreferencesModule
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.restart.AppSettingsDispatcher
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.autogeolocate.compose.OnboardingLocationViewModel
import services.availability.MobileServicesChecker

/**
 * Creates the view model of the location screen (Home's lookup when no address is
 * known, and the location lookup with rationale) for the view model part of [ViewModelComponent].
 */
internal object LocationViewModels {

    /**
     * The device location comes from the project's provider (Play services' fused client and
     * settings client), logging to the location analytics.
     */
    fun locationProvider(application: Application, bindings: AppBindings): LocationProvider {
        val locationAnalytics = LocationAnalytics(bindings.kirk)
        return LocationProvider(
            application,
            CurrentLocationFetcher(LocationResultHandler(locationAnalytics), LocationFailureReporter(locationAnalytics)),
            LastKnownLocationFetcher(LocationResultHandler(locationAnalytics), LocationFailureReporter(locationAnalytics)),
            LocationSettingsChecker(locationAnalytics),
        )
    }

    fun onboardingLocationViewModel(application: Application, bindings: AppBindings): ViewModel =
        OnboardingLocationViewModel(
            GetUserLocationUseCase(locationProvider(application, bindings), AppPreferences.getInstance(application)),
            GetLatestRecentSearchUseCase(bindings.recentSearchManager()),
            AppSettingsDispatcher(),
            MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application)),
        )
}
