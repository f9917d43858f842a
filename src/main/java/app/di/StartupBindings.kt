package app.di

import android.app.Application
import android.net.ConnectivityManager
import app.branding2.VariantDrawablePicker
import app.config2.AppIdentity
import app.config2.AppInfo
import app.config2.EnvironmentResolver
import app.config2.fromApplication
import app.consumer.repository.ConsumerRepository
import app.dataconsent.CookiesToAnalyticsMapper
import app.datetime2.TimeProvider2
import app.network.AccessibilitySettings
import app.network.ConnectivityChecker
import app.notifications2.PushTokenFetcher
import app.payments.googlepay.GooglePayPaymentsUtil
import app.permission.PermissionChecker
import app.prefs.di.SharedPreferencesModule
import app.recentsearch.usecase.DeleteUnknownSearchHistoryUseCase
import app.startup.initializer.AppUpdateHandlerInitializer
import app.text2.OrientationReader
import app.version.status.AppInformationRepository
import app.versionstatus.AppSupportLogger
import app.versionstatus.AppUpdateHandler
import app.versionstatus.BrandConfigFileNames
import app.versionstatus.CountryCodeFileNames
import analytics.braze.BrazeMessageTracker
import app.braze.module.BrazeModule
import com.braze.Braze
import com.privomex.branch.api.BranchDmaForEeaCountryConfig
import com.privomex.branch.api.BranchIoApiKeyPackageNameConfig
import com.privomex.branch.api.BranchIoWrapper
import com.privomex.branch.api.BranchLogger
import com.privomex.branch.api.BranchModule
import com.privomex.branch.api.BrazeDeviceIdProvider
import com.renvalio.di.bootstrapping.initializers.BranchInitializer
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import notifications.di.NotificationSchedulerFactory
import com.renvalio.app.prefs.DebugPreferences
import com.renvalio.braze.Braze2
import com.renvalio.braze.BrazeApiKeyCountryConfig
import com.renvalio.braze.BrazeApiKeyProvider
import com.renvalio.braze.BrazeInitializer
import com.renvalio.braze.InAppMessageAnalyticsListener
import com.renvalio.di.bootstrapping.BootstrapDependenciesThatNeedFeatureManagementReady
import com.renvalio.di.bootstrapping.initializers.DeleteUnknownSearchHistoryInitializer
import com.renvalio.di.bootstrapping.initializers.FeedbackInitializer
import com.renvalio.di.bootstrapping.initializers.InstallerInfoInitializer
import com.renvalio.di.bootstrapping.initializers.LogResumeEventInitializer
import com.renvalio.di.bootstrapping.initializers.UpdateConsumerInitializer
import com.renvalio.di.tracking.AppLaunchEventTracker
import com.renvalio.di.tracking.AppLaunchedUseCase
import com.renvalio.di.tracking.ApplicationForegroundedObserver
import com.renvalio.experiment.fullstack.AllCountriesEnabled
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.experiment.fullstack.HelpZendeskPushNotificationsFeature
import com.renvalio.experiment.fullstack.LorroviaFeature
import com.renvalio.help.livechat.api.ZendeskInitializer
import com.renvalio.help.livechat.api.ZendeskMessagingPushNotifications
import com.telvinor.android.BuildConfig
import experiment.braze.BrazeLoggingFeature
import experiment.braze.BrazeOneAppAttributeFeature
import feature.payments.GooglePayPanOnlyFeature
import feature.payments.KotlinxSerialisationFeature
import location.LocationEnabledChecker
import location.maps.GoogleMapsInitialiser
import location.prefs.LoqateDeletionStatusDataStore
import modules.AppUpdateServiceModule
import modules.OfflineStatusServiceModule
import offlinestatus.CheckForAppUpdateUseCase
import offlinestatus.CheckOfflineStatusUseCase
import offlinestatus.OfflineStatusAppForegroundedObserver
import services.availability.AdvertisingIdChecker
import services.availability.MobileServicesChecker

/**
 * the start-up duties of the Bootstrapper's list that AppBindings' map had no entry for,
 * the app-foreground observer with the app-launched tracking, and Braze's start; created as the
 * modules' provider functions and the classes' constructors create them.
 */
internal class StartupBindings(private val application: Application, private val b: AppBindings) {

    private val sharedPreferencesModule = SharedPreferencesModule()

    private val appInfo by lazy { AppInfo.create(application) }

    private val debugPreferences by lazy { DebugPreferences.getInstance(application) }

    private val mobileServicesChecker by lazy {
        MobileServicesChecker(application, appInfo, sharedPreferencesModule.provideAppPrefs(application))
    }

    private val connectivityChecker by lazy { ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java)) }

    private val accessibilitySettings by lazy { AccessibilitySettings(application, b.crashLogger, b.dispatchers) }

    private val consumerRepository by lazy { ConsumerRepository(b.consumerAddressService, b.dispatchers, b.appPreferences()) }

    // --- installerInfoInitializer, logResumeEventInitializer, deleteUnknownSearchHistoryInitializer, updateConsumerInitializer ---
    fun installerInfoInitializer() = InstallerInfoInitializer(application, debugPreferences, b.crashLogger)

    fun logResumeEventInitializer() = LogResumeEventInitializer(b.appStateManager, accessibilitySettings, b.crashLogger, b.applicationScope)

    fun deleteUnknownSearchHistoryInitializer() = DeleteUnknownSearchHistoryInitializer(
        DeleteUnknownSearchHistoryUseCase(
            b.featureFlagResolver,
            b.recentSearchManager(),
            LoqateDeletionStatusDataStore(b.renvaLioDataStore),
            TimeProvider2(),
            b.crashLogger,
        ),
        b.dispatchers,
        b.applicationScope,
    )

    fun updateConsumerInitializer() = UpdateConsumerInitializer(b.sessionProvider, consumerRepository, b.dispatchers, b.applicationScope)

    // --- appUpdateHandlerInitializer: the app's version and offline status (files under android/v1 of the app-support service) ---
    private val appInformationRepository by lazy {
        // The update and offline status services from their modules (on the app-support URL).
        val environment = b.jetBuildConfig.environment
        AppInformationRepository(
            b.dispatchers,
            AppUpdateServiceModule.provideAppUpdateService(b.retrofit, environment),
            // The brand's file is named by the app's application id, which the build's BuildConfig gives and the
            // manifest's package (the code's namespace here) is not: the build's identity with that id.
            BrandConfigFileNames(object : AppIdentity by application.fromApplication() { override val packageName = BuildConfig.APPLICATION_ID }),
            OfflineStatusServiceModule.provideOfflineStatusService(b.retrofit, environment),
            CountryCodeFileNames(b.countryCode()),
        )
    }

    /** One per app: its status channels hand each status to the screen that is open. */
    val appUpdateHandler: AppUpdateHandler by lazy {
        AppUpdateHandler(
            b.navigator(),
            mobileServicesChecker,
            CheckForAppUpdateUseCase(appInformationRepository, appInfo.versionName, b.dispatchers),
            CheckOfflineStatusUseCase(appInformationRepository, b.dispatchers),
            AppSupportLogger(b.kirk),
            b.applicationScope,
        )
    }

    fun appUpdateHandlerInitializer() = AppUpdateHandlerInitializer(
        b.applicationScope,
        b.dispatchers,
        b.appStateManager,
        dagger.Lazy { appUpdateHandler },
        b.featureManagement(),
    )

    // --- app launched: the foreground observer, the launch use case and its tracker ---
    private val appLaunchEventTracker by lazy {
        AppLaunchEventTracker(
            connectivityChecker,
            b.appPreferences(),
            b.eventLogger,
            b.jetEventTracker,
            b.sessionProvider,
            sharedPreferencesModule.provideRenvaLioPreferences(application),
            CookiesToAnalyticsMapper(b.getCookiesPreferenceUseCase, b.dispatchers, b.featureManagement()),
            ConsentFeatureFlags(b.featureFactory()),
            PermissionChecker(application),
            LocationEnabledChecker(application),
            OrientationReader(application),
            EnvironmentResolver(debugPreferences),
            b.countryCode(),
            accessibilitySettings,
            application,
            AdvertisingIdChecker(application),
            b.themeManager(),
            b.appConfiguration(),
            b.optionalTrackingManager,
            b.dispatchers,
            b.applicationScope,
        )
    }

    /** The work done once the app has launched (the device id's fingerprint is the Garsatia SDK's). */
    val appLaunchedUseCase: AppLaunchedUseCase by lazy {
        AppLaunchedUseCase(
            appLaunchEventTracker,
            b.sessionProvider,
            consumerRepository,
            b.dispatchers,
            b.garsatiaIdProvider,
            b.kirk,
            b.jetBuildConfig,
            b.appStateManager,
            appUpdateHandler,
        )
    }

    private val applicationForegroundedObserver by lazy {
        ApplicationForegroundedObserver(
            b.eventLogger,
            GooglePayPaymentsUtil(
                b.countryCode(),
                payments.di.WalletModule.createPaymentsClient(application),
                GooglePayPanOnlyFeature(b.featureFactory(), GooglePayPanOnlyFeature.GooglePayPanOnlyCountryConfiguration(b.countryCode())),
                KotlinxSerialisationFeature(b.featureFactory()),
                payments.di.WalletModule.createGson(com.google.gson.Gson()),
                b.json,
            ),
            b.sessionProvider,
            b.dispatchers,
            b.applicationScope,
            appLaunchedUseCase,
            b.appPreferences(),
        )
    }

    /**
     * Start-up work that waits for feature management (the Bootstrapper's googleMapsInitializer):
     * once it is ready, the experiment events go to the crash logger, the foreground observers are
     * registered and Maps is initialised.
     */
    fun bootstrapDependenciesThatNeedFeatureManagementReady(googleMapsInitialiser: GoogleMapsInitialiser) =
        BootstrapDependenciesThatNeedFeatureManagementReady(
            b.featureManagement(),
            googleMapsInitialiser,
            b.dispatchers,
            b.applicationScope,
            applicationForegroundedObserver,
            OfflineStatusAppForegroundedObserver(dagger.Lazy { appUpdateHandler }),
            b.crashLogger,
        )

    // --- brazeInitializer (BrazeModule) ---
    private val brazeEnvironmentProvider by lazy {
        BrazeModule().provideBrazeEnvironment(application, mobileServicesChecker, b.appPreferences(), b.sessionProvider, b.dispatchers)
    }

    private val pushTokenFetcher: PushTokenFetcher by lazy { BrazeModule().providePushConfiguration(mobileServicesChecker, application) }

    /**
     * The live order notifications' work, as Braze asks whether one is showing: NotificationSchedulerFactory's
     * manager, which schedules LiveOrderNotificationWorker for an order (WorkManager runs it through
     * LiveOrderWorkBindings' WorkerConfig).
     */
    val liveOrderNotificationWorkManager: LiveOrderNotificationWorkManager by lazy {
        NotificationSchedulerFactory.createScheduler(
            application,
            com.renvalio.experiment.fullstack.PersistentOrderUpdatesFeatureImpl(b.featureFactory()),
            b.crashLogger,
            b.appComponentConfig,
            PermissionChecker(application),
            TimeProvider2(),
        )
    }

    // --- the live order notifications' logger (LiveOrderReceiver's, the worker's) ---
    val liveOrderLogger: app.liveorder.LiveOrderLogger by lazy {
        app.liveorder.LiveOrderLogger(
            b.kirk,
            order.tracking.OrderStatusChecker(),
            liveOrderNotificationWorkManager,
            app.prileno.analytics.LiveActivityTracker(b.jetEventTracker),
        )
    }

    val braze2: Braze2 by lazy {
        BrazeModule().provideBrazeManager(
            application,
            b.jetBuildConfig,
            { Braze.getInstance(application) },
            BrazeModule().provideBrazeKibanaLogger(b.kirk),
            pushTokenFetcher,
            b.crashLogger,
            InAppMessageAnalyticsListener(BrazeMessageTracker(b.eventLogger)),
            brazeEnvironmentProvider,
            BrazeApiKeyProvider(b.jetBuildConfig, mobileServicesChecker, BrazeApiKeyCountryConfig(b.jetBuildConfig, b.countryCode())),
            BrazeOneAppAttributeFeature(b.featureFactory()),
            BrazeLoggingFeature(b.featureFactory()),
            b.dispatchers,
            liveOrderNotificationWorkManager,
        )
    }

    fun brazeInitializer() = BrazeInitializer(braze2)

    // --- branchInitializer: Branch (its SDK's stand-in; the key by the app's package name) ---
    /** One per app: the deep-link dispatcher hands Branch links to it. */
    val branchIoWrapper: BranchIoWrapper by lazy {
        BranchModule.createBranchIoWrapper(
            b.appComponentConfig,
            application,
            b.jetBuildConfig,
            b.appPreferences(),
            BrazeDeviceIdProvider(application),
            BranchLogger(b.kirk),
            BranchIoApiKeyPackageNameConfig(application.fromApplication()),
            BranchDmaForEeaCountryConfig(b.countryCode()),
        )
    }

    fun branchInitializer() = BranchInitializer(branchIoWrapper)

    // --- zendeskInitializer: the help desk's push notifications (its SDK's stand-in), behind their flag ---
    private val helpZendeskPushNotificationsFeature by lazy {
        HelpZendeskPushNotificationsFeature(b.featureFactory(), AllCountriesEnabled(b.countryCode()), PermissionChecker(application))
    }

    fun zendeskInitializer() = ZendeskInitializer(
        helpZendeskPushNotificationsFeature,
        b.dispatchers,
        ZendeskMessagingPushNotifications(
            application,
            helpZendeskPushNotificationsFeature,
            pushTokenFetcher,
            b.kirk,
            VariantDrawablePicker(b.appConfiguration()),
            b.jetBuildConfig,
            b.jetEventTracker,
        ),
        b.applicationScope,
    )

    // --- feedbackInitializer: the feedback-form SDK (its stand-in) started with the app's id, behind its feature ---
    fun feedbackInitializer() = FeedbackInitializer(
        application,
        b.appConfiguration(),
        LorroviaFeature(b.featureFactory(), mobileServicesChecker),
        b.jetBuildConfig,
        b.applicationScope,
        b.dispatchers,
    )
}
