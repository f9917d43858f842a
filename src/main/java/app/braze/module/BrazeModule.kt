/*
 * Wires the Braze objects for Dagger. An environment provider, an error reporter and a push token
 * fetcher are built here and passed, along with other injected services, into the Braze2
 * constructor. The Huawei-only flag from MobileServicesChecker decides both the push fetcher and
 * the environment's Huawei setting. None of the provide methods has a scope annotation, so each
 * injection builds a fresh object.
 */
package app.braze.module

import android.app.Application
import com.braze.Braze
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.braze.Braze2
import com.renvalio.braze.BrazeApiKeyProvider
import com.renvalio.braze.BrazeEnvironmentProvider
import com.renvalio.braze.BrazeErrorReporter
import com.renvalio.braze.InAppMessageAnalyticsListener
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.kirk.Kirk
import analytics.braze.BrazeEventLogger
import app.auth6.SessionProvider
import app.coroutine.DispatcherSet
import javax.inject.Provider
import app.logging3.CrashLogger
import app.notifications2.FirebasePushConfiguration
import app.notifications2.HuaweiPushConfiguration
import app.notifications2.PushTokenFetcher
import dagger.Module
import dagger.Provides
import experiment.braze.BrazeLoggingFeature
import experiment.braze.BrazeOneAppAttributeFeature
import services.availability.MobileServicesChecker

@Module
class BrazeModule {

    /**
     * Arguments are passed by name, so their order here need not match the constructor's. Braze
     * arrives as a Provider, which delays fetching the SDK instance until Braze2 calls get(). The
     * push fetcher and error reporter come from the methods below.
     */
    @Provides
    fun provideBrazeManager(
        application: Application,
        jetBuildConfig: JetBuildConfig,
        braze: Provider<Braze>,
        brazeKibanaLogger: BrazeErrorReporter,
        pushConfiguration: PushTokenFetcher,
        crashLogger: CrashLogger,
        brazeInAppMessageManagerListener: InAppMessageAnalyticsListener,
        brazeEnvironment: BrazeEnvironmentProvider,
        getBrazeApiKeyUseCase: BrazeApiKeyProvider,
        brazeOneAppAttributeFeature: BrazeOneAppAttributeFeature,
        brazeLoggingFeature: BrazeLoggingFeature,
        coroutineDispatchers: DispatcherSet,
        liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager,
    ): Braze2 = Braze2(
        coroutineDispatchers = coroutineDispatchers,
        application = application,
        jetBuildConfig = jetBuildConfig,

        braze = braze,
        brazeKibanaLogger = brazeKibanaLogger,
        pushConfiguration = pushConfiguration,
        crashLogger = crashLogger,
        inAppMessageManagerListener = brazeInAppMessageManagerListener,
        environmentProvider = brazeEnvironment,
        getBrazeApiKeyUseCase = getBrazeApiKeyUseCase,
        brazeOneAppAttributeFeature = brazeOneAppAttributeFeature,
        brazeLoggingFeature = brazeLoggingFeature,
        liveOrderNotificationWorkManager = liveOrderNotificationWorkManager,
    )

    /**
     * The Huawei-only flag is read from MobileServicesChecker when this method runs and passed on
     * as useHuaweiMobileServices. The same check picks the push fetcher below, so the environment
     * and the push setup agree.
     */
    @Provides
    fun provideBrazeEnvironment(
        application: Application,
        mobileServicesChecker: MobileServicesChecker,
        preferences: AppPreferences,
        authStateProvider: SessionProvider,
        coroutineDispatchers: DispatcherSet,
    ): BrazeEnvironmentProvider = BrazeEnvironmentProvider(
        application = application,
        authStateProvider = authStateProvider,
        preferences = preferences,
        useHuaweiMobileServices = mobileServicesChecker.isHuaweiServicesOnly,
        coroutineContext = coroutineDispatchers,
    )

    /**
     * Takes the same Provider<Braze> as Braze2, so logged events reach that SDK instance.
     */
    @Provides
    fun provideBrazeEventTracker(
        braze: Provider<Braze>,
    ): BrazeEventLogger = BrazeEventLogger(braze)

    /**
     * Supplies the BrazeErrorReporter that provideBrazeManager receives as brazeKibanaLogger. It
     * is unscoped, so each injection gets its own instance.
     */
    @Provides
    fun provideBrazeKibanaLogger(kirk: Kirk): BrazeErrorReporter =
        BrazeErrorReporter(kirk)

    // Huawei-only devices get the Huawei push setup, all others Firebase
    @Provides
    fun providePushConfiguration(
        mobileServicesChecker: MobileServicesChecker,
        application: Application,
    ): PushTokenFetcher =
        if (mobileServicesChecker.isHuaweiServicesOnly) {
            // Only this branch needs the Application. Both branches return through the
            // PushTokenFetcher type, so Braze2 sees only that interface.
            HuaweiPushConfiguration(application)
        } else {
            FirebasePushConfiguration()
        }
}
