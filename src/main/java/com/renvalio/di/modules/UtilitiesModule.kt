/*
 * Gathers app-wide utilities: connectivity, telephony, distance and money formatting, coroutine
 * scopes, timers, clocks, Google API availability, app state, navigation, date and text helpers,
 * and iconography caching. Several providers check AppComponentConfig and substitute fakes under
 * UI tests; the clock, as in MediaModule, stays real for the sample app. Navigator is built on a
 * DestinationRouter that maps destination classes to transformers, and both of its loggers are
 * bound to Disabled variants. Every provider here is @Singleton.
 */
package com.renvalio.di.modules

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.config2.CountryCode
import kotlinx.coroutines.CoroutineScope
import appstate.AppStateManager
import com.google.android.gms.common.GoogleApiAvailability
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.DistanceFormatterCountryConfig
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import com.renvalio.di.config.annotations.UtcClock
import com.renvalio.di.features.FeatureBgCurrency
import com.renvalio.di.test.FakeConnectivityChecker
import app.coroutine.AppScope
import dagger.Module
import dagger.Provides
import app.data.DistanceFormatter
import currency.CurrencyDisplayMode as FormattingBehaviour
import currency.CurrencyFormatter as MoneyFormatter
import currency.DefaultCurrencyFormatter as MoneyFormatterImpl
import formatting.PrettyDateFormatter
import homenavigation.HomeDestination
import homenavigation.HomeTransformer
import iconography.IconographyFormatterFactory
import iconography.IconographyLruCache
import intentlogging.IntentNavigationLogger
import java.time.Clock
import javax.inject.Singleton
import jetpaynavigation.LanraLiaDestination
import jetpaynavigation.LanraLiaTransformer
import app.core.AppLocaleManager
import navigationlogging.NavigationLogger
import navigator.Navigator
import routing.DestinationRouter
import stampcaresnavigation.StampCaresDestination
import stampcaresnavigation.StampCaresTransformer
import app.network.ConnectivityChecker
import systemutils.TestUtcClockProvider
import systemutils.UtcClockProvider
import text.SpannableBuilder
import text.TextPreferences
import timer.Timer
import timer.TimerImpl

@Module
class UtilitiesModule {

    /**
     * Under UI tests, FakeConnectivityChecker is returned as is, with no construction.
     */
    @Provides
    @Singleton
    internal fun provideConnectivityChecker(
        connectivityManager: ConnectivityManager,
        appComponentConfig: AppComponentConfig,
    ): ConnectivityChecker {
        return if (appComponentConfig.isRunningUiTest) FakeConnectivityChecker else ConnectivityChecker(connectivityManager)
    }

    /**
     * The cast to a non-null type throws if getSystemService returns null.
     */
    @Provides
    @Singleton
    internal fun providesTelephonyManager(application: Application): TelephonyManager =
        application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * DistanceFormatterCountryConfig.get() chooses the formatter, so the country-specific choice
     * lives there.
     */
    @Provides
    @Singleton
    internal fun provideDistanceFormatter(
        distanceFormatterCountryConfig: DistanceFormatterCountryConfig,
    ): DistanceFormatter = distanceFormatterCountryConfig.get()

    /**
     * Only CountryCode.BG reads the feature and uses featureBgCurrency.formattingBehaviour. Every
     * other country code gets FormattingBehaviour.Default.
     */
    @Provides
    @Singleton
    internal fun provideMoneyFormatter(
        countryCode: CountryCode,
        featureBgCurrency: FeatureBgCurrency,
    ): MoneyFormatter {
        return when (countryCode) {
            CountryCode.BG -> MoneyFormatterImpl(countryCode, featureBgCurrency.formattingBehaviour)
            else -> MoneyFormatterImpl(countryCode, FormattingBehaviour.Default)
        }
    }

    @ApplicationCoroutineScope
    @Singleton
    @Provides
    internal fun providesAppApplicationCoroutineScope(
        applicationScope: AppScope
    ): CoroutineScope {
        // Returns the same Default instance as providesAppApplicationScope. The qualified
        // CoroutineScope and the AppScope binding are therefore one object.
        return AppScope
    }

    /**
     * Returns AppScope itself rather than building a new scope.
     */
    @Singleton
    @Provides
    internal fun providesAppApplicationScope(): AppScope {
        return AppScope
    }

    @Provides
    @Singleton
    internal fun provideSpannableBuilder(): SpannableBuilder {
        return SpannableBuilder()
    }

    /**
     * UI tests, including the sample app, get Timer.fake(). This differs from providesUtcClock,
     * which exempts the sample app.
     */
    @Provides
    @Singleton
    fun providesTimer(appComponentConfig: AppComponentConfig): Timer =
        if (appComponentConfig.isRunningUiTest) Timer.fake() else TimerImpl()

    @Provides
    @Singleton
    @UtcClock
    internal fun providesUtcClock(appComponentConfig: AppComponentConfig): Clock =
        if (appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) TestUtcClockProvider.utcClock() else UtcClockProvider.utcClock()

    /**
     * Returns the library's process-wide GoogleApiAvailability instance.
     */
    @Provides
    @Singleton
    internal fun providesGoogleApiAvailability(): GoogleApiAvailability =
        GoogleApiAvailability.getInstance()

    @Provides
    @Singleton
    internal fun providesAppStateManager(): AppStateManager {
        return AppStateManager()
    }

    /**
     * Each register call maps a destination class to the transformer that handles it. The router
     * receives the IntentNavigationLogger binding and the Navigator receives the NavigationLogger
     * binding, and both are bound below to their Disabled variants.
     */
    @Provides
    @Singleton
    internal fun provideNavigator(
        stampCaresTransformer: StampCaresTransformer,
        homeTransformer: HomeTransformer,
        lanraLiaTransformer: LanraLiaTransformer,
        navigationLogger: NavigationLogger,
        intentNavigationLogger: IntentNavigationLogger,
    ): Navigator = Navigator(navigationLogger).withDestinations(
        DestinationRouter(intentNavigationLogger)
            .register(StampCaresDestination::class, stampCaresTransformer)
            .register(HomeDestination::class, homeTransformer)
            .register(LanraLiaDestination::class, lanraLiaTransformer),
    )

    /**
     * Formats with the application's resources and the singleton AppLocaleManager from
     * LanguageModule.
     */
    @Provides
    @Singleton
    internal fun providesPrettyDateFormatter(
        application: Application,
        appLocaleManager: AppLocaleManager,
    ) = PrettyDateFormatter(application.resources, appLocaleManager)

    /**
     * Shares its name with PreferencesModule.providesPreferences but returns TextPreferences, so
     * Dagger tells the two apart by type.
     */
    @Provides
    @Singleton
    internal fun providesPreferences(): TextPreferences = TextPreferences()

    @Provides
    @Singleton
    internal fun provideNavigationLogger(): NavigationLogger {
        return NavigationLogger.Disabled
    }

    @Provides
    @Singleton
    internal fun provideIntentNavigationLogger(): IntentNavigationLogger {
        return IntentNavigationLogger.Disabled
    }

    @Provides
    @Singleton
    internal fun provideIconographyLruCache(application: Application): IconographyLruCache =
        IconographyLruCache(application)

    /**
     * Takes the singleton IconographyLruCache, so every formatter from this factory shares one
     * cache.
     */
    @Provides
    @Singleton
    internal fun provideIconographyFormatterFactory(iconographyLruCache: IconographyLruCache): IconographyFormatterFactory =
        IconographyFormatterFactory(iconographyLruCache)
}
