/*
 * Builds shared app services from the Application and the app config: formatters, icon rendering,
 * connectivity and the clock. provideIconographyCache needs the IconCache that
 * provideIconographyLruCache makes, and the connectivity providers need the ConnectivityManager
 * from provideConnectivityManager. Under UI tests, fixed substitutes replace the connectivity
 * objects and the clock.
 */
package app.di6

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.analytics5.IconCache
import app.analytics5.IconRenderer
import app.connectivity.AlwaysConnectedObserver
import app.connectivity.AndroidConnectivityObserver
import app.connectivity.ConnectivityObserver
import app.core.LanguageRepository
import app.country.mapping.CountryDefaultMap
import app.data.DistanceFormatter
import app.data.RelativeDateFormatter
import app.network.ClockHolder
import app.network.ClockProvider
import app.network.ConnectivityChecker
import app.network.WifiNetworkType
import com.renvalio.di.config.AppComponentConfig
import java.time.Clock

class AppServicesModule {
    @JvmName("provideDistanceFormatterCountry")
    internal fun provideDistanceFormatterCountry(
        distanceFormatterCountryConfig: CountryDefaultMap,
    ): DistanceFormatter {
        // The formatter is whatever the country default map returns from get, with no further
        // setup.
        return distanceFormatterCountryConfig.get()
    }

    fun provideIconographyCache(iconographyLruCache: IconCache): IconRenderer {
        return IconRenderer(iconographyLruCache)
    }

    fun provideIconographyLruCache(application: Application): IconCache {
        return IconCache(application)
    }

    fun provideConnectivityManager(application: Application): ConnectivityManager {
        // A null or differently typed system service makes this cast throw instead of returning.
        return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun provideConnectivityChecker(
        connectivityManager: ConnectivityManager,
        appComponentConfig: AppComponentConfig
    ): ConnectivityObserver = if (appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) {
        // Only a UI test run outside the sample app gets the always-connected observer; every
        // other run watches real network state.
        AlwaysConnectedObserver
    } else {
        AndroidConnectivityObserver(connectivityManager)
    }

    fun provideLocaleFormatter(application: Application, appLocaleManager: LanguageRepository): RelativeDateFormatter {
        return RelativeDateFormatter(application.resources, appLocaleManager)
    }

    fun provideClock(appComponentConfig: AppComponentConfig): Clock = if (appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) {
        // This uses the same condition as the observer above, so the fixed clock and the fixed
        // connectivity go together.
        ClockHolder.clock
    } else {
        ClockProvider.clock
    }

    fun provideConnectivityMonitor(
        connectivityManager: ConnectivityManager,
        appComponentConfig: AppComponentConfig
    ): app.network.ConnectivityChecker {
        // Unlike the two providers above, this checks only isRunningUiTest, so the sample app
        // under UI tests also gets WifiNetworkType.
        return if (appComponentConfig.isRunningUiTest) {
            WifiNetworkType
        } else {
            ConnectivityChecker(connectivityManager)
        }
    }
}
