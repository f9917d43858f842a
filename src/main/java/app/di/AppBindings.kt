package app.di

import android.app.Application
import kotlin.properties.ReadOnlyProperty
import app.auth.store.AuthRepository
import app.config2.AppFlavor
import app.dataconsent.ConsentValidityChecker
import app.dataconsent.CookiesPreferenceModule
import app.dataconsent.CookiesToAnalyticsMapper
import com.renvalio.analytics.AnalyticsLogger
import com.renvalio.analytics.OptionalTrackingManager
import analytics.rokt.RoktEcommLogger
import com.renvalio.analytics.buffer.AnalyticsEventBuffer
import com.renvalio.analytics.initializer.BufferedEventsInitializer
import com.renvalio.analytics.di.FirebaseAnalyticsModule
import com.renvalio.analytics.di.SnowplowTrackerModule
import com.renvalio.analytics.facebook.FakeFacebookWrapper
import com.renvalio.analytics.feature.FeatureSnowplowAnonymousTracking
import com.renvalio.analytics.feature.FeatureSnowplowMigration
import com.renvalio.analytics.feature.FeatureStoreTracking
import com.renvalio.analytics.feature.FeatureTrackingModule
import com.renvalio.analytics.feature.FirebaseTrackingFeature
import com.renvalio.analytics.snowplowtracker.SnowplowFactory
import com.renvalio.analytics.snowplowtracker.SnowplowTracker
import com.renvalio.analytics.snowplowtracker.applicationcontext.ApplicationContextAuthenticationProvider
import com.renvalio.analytics.snowplowtracker.applicationcontext.ApplicationContextsProvider
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowDefaultConfigurations
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowUrl
import com.renvalio.analytics.snowplowtracker.globalcontext.AnalyticsCountryCodeProvider
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextPlatformProvider
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextUserProvider
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextsProvider
import com.renvalio.analytics.tracker.ApplicationContextsInterceptor
import com.renvalio.analytics.tracker.GlobalContextsInterceptor
import com.renvalio.dataconsent.data.CookiesPreferenceRepository
import com.renvalio.dataconsent.data.GranularConsentRepository
import com.renvalio.dataconsent.data.storage.DataStoreGranularConsentPreferencesStorage
import com.renvalio.di.bootstrapping.initializers.AnalyticsInitializer
import com.renvalio.di.tracking.OptionalTrackingHelper
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.experiment.fullstack.GranularConsentFeature
import com.renvalio.experiment.fullstack.PageTypeSupport
import com.renvalio.experiment.fullstack.SnowplowFeature
import consent2.ConsentStateProvider
import consent2.GranularConsentStateProvider
import java.time.Period
import android.net.ConnectivityManager
import app.auth.AuthenticationServiceClient
import app.auth.NoOpAuthenticationService
import app.auth.token.ParseClientIdUseCase
import app.auth.token.ParseTenantsUseCase
import app.authorization.usecase.BraneNexTokenExchangeUseCase
import app.authorization.usecase.LogIfAccountBelongsToOtherTenantsUseCase
import app.initializer.BraneNexTokenExchangeAndTenantCheckerInitializer
import auth.legacy.BraneNexTokenStore
import auth.logging.BraneNexTokenExchangeLogger
import app.auth6.SessionProvider
import app.garsatia.GarsatiaIdProvider
import app.initializer.AuthStateProviderInitializer
import app.logout2.SessionClearer
import app.network.ConnectivityChecker
import auth.connect.ConnectResultMapper
import auth.di.AuthorizationModule
import auth.logging.AuthStateLogger
import auth.logging.TokenMigrationLogger
import auth.token.CountryRegisteredTokenType
import auth.tracking.AuthApiTracker
import authorization.repository.LogoutRepository
import com.renvalio.analytics.Analytics
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.di.AnalyticsModule
import com.renvalio.analytics.facebook.FacebookWrapper
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.authorization.api.authentication.model.AuthenticationResponseParser
import com.renvalio.authorization.api.featureflags.PreemptiveRefreshTokenFlags
import retrofit2.Retrofit
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import app.auth.store.AuthTokenKeyNameConfig
import app.auth.store.RefreshTokenKey
import app.auth.token.ParseUserDetailsUseCase
import app.auth3.CountryDialCodes
import app.authorization.usecase.ClearMigrationInfoUseCase
import app.datetime2.TimeProvider2
import app.prefs.di.AppPreferencesModule
import app.prefs.di.SharedPreferencesModule
import auth.di.AccountModule
import auth.legacy.AppPreferencesInitializer
import auth.legacy.LegacyGuestProvider
import auth.legacy.TokenMigrationStatusDataStore
import services.availability.MobileServicesChecker
import app.config2.AppConfiguration
import app.config2.ConfigResolver
import app.config2.CountryCode
import app.core.AppLocaleManager
import app.legacy.prefs.LegacyTakeawayPrefsInitializer
import com.renvalio.di.bootstrapping.initializers.LocaleInitializer
import android.content.Context
import app.coil.CoilInitializer
import app.config2.AppInfo
import app.config2.fromApplication
import app.coroutine.AppScope
import app.coroutine.DispatcherSet
import app.coroutine.StandardDispatchers
import app.evaluation.FeatureManager
import app.features2.AppVersionRestrictions
import app.features2.CountryName
import app.features2.EmitterErrorReporter
import app.features2.ExperimentImpressionTracker
import app.features2.FeatureFlagModule
import app.features2.FeatureManagementInitializer
import app.features2.FeatureWarningReporter
import app.features2.ImpressionExperimentTracker
import app.flags.FeatureFlags
import app.flags.FlagValuesLoader
import app.kirk.di.KirkInitializer
import app.kirk.di.KirkModule
import app.kirk.di.RedactorRules
import app.logging3.CrashLogger
import app.logging3.CrashLoopDetector
import app.logging3.ProductionCrashLogger
import app.logging3.TimeProvider
import app.logging4.NoOpLogger
import com.renvalio.settings.usecase.AppDataCleaner
import app.nav.core.Navigator
import app.di5.NavigationModule
import app.debug.access.DebugAccessCallbacks
import app.debug.access.DebugAccessInitializer
import com.renvalio.app.prefs.DebugPreferences
import app.dorlenia.deeplink.DestinationResolver as LanraliaDestinationResolver
import com.renvalio.di.features.FeatureBgCurrency
import com.renvalio.experiment.fullstack.LanraLiaComposeFeature
import com.renvalio.experiment.fullstack.LanraLiaFeature
import com.renvalio.experiment.fullstack.PrepaidMembershipFeature
import com.renvalio.experiment.fullstack.TelleNiaFeature
import currency.CurrencyDisplayMode
import currency.DefaultCurrencyFormatter
import eldano.EldaNoDestinationResolver
import navigation.destinations.DestinationResolver as TelleNiaDestinationResolver
import navigation4.HomeDestinationMapper
import androidx.room.Room
import app.recentsearch.manager.RecentSearchManager
import app.consent2.ConsentCheck
import app.consent2.CountryCheck
import app.consent2.GetRouteAfterSplashUseCase
import app.consent2.LtkwyMigrationCheck
import app.consent2.MainRouteCheck
import app.consent2.RecentSearchCheck
import app.cookies.usecase.ClearCookiesPreferenceUseCase
import app.cookies.usecase.ShouldShowCookiesDialogUseCase
import app.country2.BraneNexOptions
import app.dataconsent.ConsentTracker
import app.fensatia.FensaTiaFeature
import app.permission.PermissionChecker
import app.permissions.PermissionDeniedChecker
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.serp.GetSerpDestinationUseCase
import app.splash.SplashLogger
import app.splash.SplashTimer
import app.talreren.CountryFinder
import app.talreren.DetectCountryUseCase
import app.talreren.TelephonyNetworkLocationService
import com.renvalio.experiment.fullstack.LtkwyMigrationFeatureFlags
import app.state3.AppStateManager
import app.state3.AppStateManagerFactory
import app.state3.AppStateManagerInitializer
import app.startup.initializer.LastScreenInitializer
import app.theme2.ThemeManager
import com.renvalio.analytics.di.JetEventTrackerModule
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.di.AppCore
import com.renvalio.di.AppComponent
import com.renvalio.di.bootstrapping.Bootstrapper
import com.renvalio.di.bootstrapping.initializers.BootstrapCompleteInitializer
import com.renvalio.di.bootstrapping.initializers.CrashLogInitializer
import com.renvalio.di.bootstrapping.initializers.NotificationsLoggerInitializer
import com.renvalio.di.bootstrapping.initializers.LiveOrderNotificationChannelInitializer
import app.liveorder.LiveOrderChannel
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.configuration.flags.feature.JsonFlagStore
import com.renvalio.kirk.Kirk
import com.renvalio.di.bootstrapping.initializers.ThemeManagerInitializer
import com.renvalio.di.modules.LanguageModule
import com.renvalio.di.modules.ThemeModule
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import currency.CurrencyFormatter
import initializers.Initializer
import initializers.InitializerNames
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import okhttp3.Cache
import okhttp3.OkHttpClient
import performance.FirebasePerformanceTimer

/**
 * The application-wide bindings of [ViewModelComponent.SingletonC] (what [AppComponent] hands
 * out), created from the modules' provider functions and the classes' own constructors, as the
 * generated component would. Singletons are created on first request and then kept.
 *
 * A binding whose class is not in the build yet throws [IllegalStateException] naming it, so a
 * caller fails where the gap is instead of working on a stand-in.
 */
internal class AppBindings(private val application: Application) : AppComponent {

    /** Set by AppInitializer before anything asks the component for a binding. */
    val appComponentConfig: AppComponentConfig
        get() = AppCore.appComponentConfig

    val jetBuildConfig: JetBuildConfig
        get() = appComponentConfig.buildConfig

    val dispatchers: DispatcherSet = StandardDispatchers

    val applicationScope: CoroutineScope = AppScope

    /**
     * The courier chat's engine over the chat SDK (its UI kit and ChatManager): one for the app, shared by the SDK's
     * start (sendbirdInitializer) and the order details, which connect and open channels on it.
     */
    val chatEngine: app.dorlenia.ChatEngine2 by lazy { app.dorlenia.SendbirdChatEngine(crashLogger) }

    /**
     * Crash reports go to Kirk; a crash loop clears the app's data. Crashlytics (CrashlyticsLogger)
     * needs the Firebase project configuration, which the build does not have, so its side is
     * the project's NoOpLogger (crash reporting disabled).
     */
    val crashLogger: CrashLogger by lazy {
        ProductionCrashLogger(
            kirk,
            NoOpLogger,
            CrashLoopDetector(
                appPreferences,
                TimeProvider(),
                AppDataCleaner(application),
                dagger.Lazy { featureManagement },
                dagger.Lazy { crashLogger },
                applicationScope,
            ),
            applicationScope,
        )
    }

    /** The app's event tracker, one for the whole app (view models' trackers take it). */
    val jetEventTracker: JetEventTracker by lazy { JetEventTrackerModule.providesJetEventTracker(applicationScope) }

    private val firebasePerformanceTimer by lazy { FirebasePerformanceTimer() }

    private val appConfiguration by lazy {
        ConfigResolver().resolve(jetBuildConfig.isDebug, jetBuildConfig.country, jetBuildConfig.environment)
    }

    private val themeManager: ThemeManager by lazy { ThemeModule.providesThemeManager(application, appComponentConfig) }

    val appStateManager: AppStateManager by lazy {
        AppStateManagerFactory.createAppStateManager(application, applicationScope, appComponentConfig)
    }

    private val appLocaleManager by lazy {
        LanguageModule.providesAppLocaleProvider(application, applicationScope, crashLogger, countryCode(), dispatchers)
    }

    /** 40 MiB of HTTP cache in its own folder of the app's cache directory. */
    private val okHttpCache by lazy { Cache(java.io.File(application.cacheDir, "okhttp"), 40L * 1024L * 1024L) }

    /**
     * The app's base HTTP client (no app provider of it exists in the tree): the shared cache; each call is
     * logged to Kirk, and the services' marker headers are read and stripped (NetworkTrackingInterceptor).
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().cache(okHttpCache)
            .addInterceptor(
                api.tracking.NetworkTrackingInterceptor(
                    kirk,
                    application.getSystemService(ConnectivityManager::class.java),
                    network.errors.NetworkErrorResponseMapper(crashLogger, com.google.gson.Gson()),
                ),
            )
            .build()
    }

    private val appPreferences by lazy { AppPreferences.getInstance(application) }

    /** The fraud SDK's wrapper (no-op on UI test runs and the sample app), shared by its initializer and checkout. */
    val alvotiaWrapper by lazy { app.config.StorageFactory.createStorage(appComponentConfig, application) }

    /** Kirk, the log store and uploader (its logs go to appConfiguration's loggingUrl). */
    val kirk: Kirk by lazy {
        KirkModule.createKirk(
            jetBuildConfig,
            application,
            jetBuildConfig.environment,
            application.getSharedPreferences("RenvaLioSharedPreferences", Context.MODE_PRIVATE),
            appConfiguration,
            appComponentConfig,
            AppInfo.create(application),
            countryCode(),
            KirkModule.getAuthorizationRedactors(RedactorRules()),
        )
    }

    /** Debug builds read flag overrides from preferences; the bundled JSON flags decide the rest. */
    val featureFlagResolver: FeatureFlagResolver by lazy {
        FeatureFlagResolver(
            countryCode(),
            JsonFlagStore(FlagValuesLoader.getFlagValues(application.resources, app.flagresources.R.raw.features)),
            debugFeatureFlags,
        )
    }

    private val debugFeatureFlags by lazy { FeatureFlags.create(jetBuildConfig.isDebug, application) }

    /** A new factory for each feature (a factory builds one feature). */
    fun featureFactory(): Feature.FeatureFactory =
        Feature.FeatureFactory(featureFlagResolver, featureManagement, dispatchers, debugFeatureFlags)

    /**
     * A new [featureFactory] at each read (`val features by bindings.featureFactories`): one factory
     * builds one feature, so each feature gets its own, as Dagger's unscoped provider gives it.
     */
    val featureFactories = ReadOnlyProperty<Any?, Feature.FeatureFactory> { _, _ -> featureFactory() }

    /** FeatureFlagModule's chain; its configuration is fetched from the backend (features/config). */
    private val featureManagement: FeatureManager by lazy {
        FeatureFlagModule.provideFeatureFlags(
            appComponentConfig,
            FeatureFlagModule.createProperties(
                appConfiguration,
                FeatureFlagModule.provideRestrictionsProviders(
                    CountryName(countryCode()),
                    AppVersionRestrictions(application.fromApplication()),
                ),
                FeatureFlagModule.createBundledProperties(application),
                FeatureFlagModule.createFetcherProperties(appConfiguration, application, okHttpClient),
                FeatureFlagModule.createEvaluationProperties(appPreferences),
                FeatureFlagModule.createCacheStrategy(jetBuildConfig),
            ),
            FeatureFlagModule.provideLoggers(
                ExperimentImpressionTracker(
                    jetEventTracker,
                    dagger.Lazy { ImpressionExperimentTracker(featureFactory()) },
                    applicationScope,
                    appStateManager,
                ),
                EmitterErrorReporter(kirk),
                FeatureWarningReporter(kirk),
            ),
            applicationScope,
            dispatchers,
        )
    }

    // --- Account store and session (AccountModule, AuthorizationModule) ---
    private val appInfo by lazy { AppInfo.create(application) }

    private val sharedPreferencesModule by lazy { SharedPreferencesModule() }

    private val parseUserDetailsUseCase by lazy { ParseUserDetailsUseCase(crashLogger) }

    /** The app's one RenvaLioDataStore (a second instance on the same file would fail). */
    val renvaLioDataStore by lazy {
        AppPreferencesModule().providePreferences(application, dataStoreWrapper)
    }

    /** The wrapper of that store's file: its one DataStore, for the classes that take the DataStore itself. */
    val dataStoreWrapper by lazy { AppPreferencesModule().provideDataStoreWrapper() }

    /** The signed-in account, in the system AccountManager (shared preferences under a debug brand override). */
    private val accountStore: AuthRepository by lazy {
        AccountModule.provideAccountStore(
            AccountModule.provideAccountManager(application),
            AccountModule.provideAccountType(application),
            AccountModule.provideAccountKeys(
                appInfo,
                countryCode(),
                AuthTokenKeyNameConfig(appInfo, countryCode()),
                RefreshTokenKey(appInfo, countryCode()),
            ),
            parseUserDetailsUseCase,
            appPreferences,
            ClearMigrationInfoUseCase(
                TokenMigrationStatusDataStore(renvaLioDataStore),
                AppPreferencesInitializer(application),
                LegacyGuestProvider(application, CountryDialCodes(countryCode())),
            ),
            crashLogger,
            dagger.Lazy { sharedPreferencesModule.provideAuthPreferences(application) },
            MobileServicesChecker(application, appInfo, sharedPreferencesModule.provideAppPrefs(application)),
            TimeProvider2(),
        )
    }
    /**
     * The Facebook SDK needs the Facebook app's configuration (app id and client token), which the
     * build does not have (EnvironmentConfigs: "0" and ""): ProdFacebookWrapper's start throws on
     * it. So the app's side is the project's FakeFacebookWrapper (settings and log-out do nothing,
     * the login manager and event logger throw), as FacebookModule gives UI tests.
     */
    private val facebookWrapper: FacebookWrapper = FakeFacebookWrapper

    /** The token endpoint (NetworkModule2's choice: no URL, the no-op service). */
    private val authenticationService: AuthenticationService by lazy {
        if (appConfiguration.networkUrls.authenticationApiUrl.isBlank()) {
            NoOpAuthenticationService
        } else {
            Retrofit.Builder().baseUrl(appConfiguration.networkUrls.authenticationApiUrl).client(okHttpClient).build()
                .create(AuthenticationService::class.java)
        }
    }

    /**
     * The app's session: its auth state from the account store, its tokens refreshed through the
     * token endpoint. The Garsatia SDK (the device id of a token request) is not in the build: a
     * token request fails there.
     */
    val sessionProvider: SessionProvider by lazy {
        AuthorizationModule.provideAuthenticator(
            accountStore,
            logoutRepository,
            ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java)),
            authenticationServiceClient,
            AuthApiTracker(eventLogger),
            dispatchers,
            AuthStateLogger(crashLogger),
            PreemptiveRefreshTokenFlags(featureFactory()),
            jetBuildConfig,
            AppScope,
            crashLogger,
            appComponentConfig,
            TimeProvider2(),
            parseUserDetailsUseCase,
            tokenMigrationLogger,
        )
    }

    private val tokenMigrationLogger by lazy { TokenMigrationLogger(kirk, crashLogger) }

    private val logoutRepository by lazy {
        LogoutRepository(accountStore, SessionClearer(application, crashLogger, facebookWrapper), dispatchers, tokenMigrationLogger)
    }

    private val authenticationServiceClient by lazy {
        AuthenticationServiceClient(
            authenticationService,
            appConfiguration,
            appInfo,
            ConnectResultMapper(),
            AuthenticationResponseParser(),
            countryCode(),
            garsatiaIdProvider,
            appPreferences,
            CountryRegisteredTokenType(countryCode()),
            ParseClientIdUseCase(crashLogger),
        )
    }

    // --- the device id from the Garsatia SDK (null until it has one), started by garsatiaInitializer ---
    internal val garsatiaIdProvider: GarsatiaIdProvider by lazy {
        app.garsatia.SdkGarsatiaIdProvider(application, appInfo.versionName)
    }

    /**
     * Sign-in, create account and password reset (NetworkModule2's account half): logins through the
     * token endpoint (authentication service; the authorization service on the same host), the
     * account service on the account API URL through the shared Retrofit.
     */
    internal val accountRepository by lazy {
        val accountRetrofit = retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.accountApiUrl).build()
        val gson = com.google.gson.Gson()
        authorization.repository.AccountRepository(
            app.authorization.AuthorizationServiceClient(
                Retrofit.Builder().baseUrl(appConfiguration.networkUrls.authenticationApiUrl).client(okHttpClient).build()
                    .create(com.renvalio.authorization.api.authorize.service.AuthorizationService::class.java),
                appConfiguration, appInfo, ConnectResultMapper(), countryCode(), garsatiaIdProvider, appPreferences,
                CountryRegisteredTokenType(countryCode()), ParseClientIdUseCase(crashLogger),
            ),
            authenticationServiceClient,
            globalaccount.GlobalAccountClient(
                accountRetrofit.create(com.renvalio.authorization.api.accounts.service.global.GlobalUnauthenticatedAccountService::class.java),
                accountRetrofit.create(com.renvalio.authorization.api.accounts.service.global.GlobalAuthenticatedAccountService::class.java),
                countryCode(),
                account.OnCreateAccountHandler(authenticationServiceClient),
                auth.model.CreateAccountRequestMapper(),
                dispatchers,
                mapper.ForgotPasswordResultMapper(crashLogger, gson),
                mapper.ResetPasswordFlowResultMapper(crashLogger, gson),
                mapper.ChangePasswordResultMapper(crashLogger, gson),
            ),
            accountStore,
            dispatchers,
        )
    }

    /** The identify event (the user's details sent on sign-in), which the auth events and the session migration send. */
    internal fun identifyEventLogger() = auth.tracking.IdentifyEventLogger(
        dispatchers,
        eventLogger,
        sessionProvider,
        app.consumer.repository.ConsumerRepository(consumerAddressService, dispatchers, appPreferences),
        crashLogger,
        applicationScope,
        analyticsEventBuffer,
    )

    /** The sign-in screens' auth events (as the log-out's, with the identify event). */
    internal fun authEventLogger() = auth.tracking.AuthEventLogger(
        eventLogger,
        identifyEventLogger(),
        dispatchers,
        crashLogger,
    )

    /** The logout after a password change (the reset screen's). */
    internal fun authLogoutRepository() = logoutRepository

    // --- the country switcher's switch (its use case clears the session and both preference files) ---
    internal fun switchCountryUseCase() = country.SwitchCountryUseCase(
        sessionProvider,
        logoutRepository,
        appPreferences,
        sharedPreferencesModule.provideRenvaLioPreferences(application),
        dispatchers,
        app.authorization.usecase.ShouldDoSwitchCountryTokenExchangeUseCase(accountStore, countryCode()),
        BraneNexTokenStore(renvaLioDataStore),
        countryCode(),
    )

    internal fun appPreferences() = appPreferences

    /** After a country switch: the old country's token exchanged for this one's, then the token's tenants checked. */
    private fun braneNexTokenExchangeAndTenantCheckerInitializer() = BraneNexTokenExchangeAndTenantCheckerInitializer(
        BraneNexTokenExchangeUseCase(
            accountStore,
            authenticationServiceClient,
            logoutRepository,
            BraneNexTokenStore(renvaLioDataStore),
            BraneNexTokenExchangeLogger(kirk, crashLogger),
            dispatchers,
        ),
        LogIfAccountBelongsToOtherTenantsUseCase(
            sessionProvider, accountStore, countryCode(), tokenMigrationLogger, ParseTenantsUseCase(crashLogger), dispatchers,
        ),
        applicationScope,
        dispatchers,
    )

    /** Analytics events (AnalyticsModule: none for sample apps and UI tests). */
    val eventLogger: EventLogger by lazy {
        AnalyticsModule.providesEventLogger(
            appComponentConfig,
            analytics,
        )
    }

    val analytics by lazy { Analytics(applicationScope, dispatchers, countryCode(), jetEventTracker) }
    // --- end account store and session ---

    // --- Analytics start (AnalyticsInitializer) and consent ---
    private val consentFeatureFlags by lazy { ConsentFeatureFlags(featureFactory()) }

    val cookiesPreferenceRepository by lazy {
        CookiesPreferenceRepository(
            sharedPreferencesModule.provideCookiesConsentPreferences(application),
            sharedPreferencesModule.provideRenvaLioPreferences(application),
            dispatchers,
            countryCode(),
        )
    }

    val getCookiesPreferenceUseCase by lazy {
        CookiesPreferenceModule().provideCookiesPreferenceUseCase(
            consentFeatureFlags, cookiesPreferenceRepository, ConsentValidityChecker(), PageTypeSupport(),
        )
    }

    /** The user's granular consent choices as consent states (Pending until read). */
    val consentStateProvider: ConsentStateProvider by lazy {
        GranularConsentStateProvider(
            GranularConsentRepository(
                DataStoreGranularConsentPreferencesStorage(application, applicationScope),
                cookiesPreferenceRepository,
                dispatchers,
                countryCode(),
            ),
            ConsentValidityChecker(),
            { Period.ofDays(consentFeatureFlags.consentValidityPeriodDays) },
            applicationScope,
        )
    }

    private val firebaseAnalyticsWrapper by lazy {
        FirebaseAnalyticsModule.providesFirebaseAnalyticsWrapper(FirebaseAnalyticsModule.providesFirebaseAnalytics(application))
    }

    val optionalTrackingManager: OptionalTrackingManager by lazy {
        OptionalTrackingManager(firebaseAnalyticsWrapper, facebookWrapper, applicationScope, analytics) {
            CookiesToAnalyticsMapper(getCookiesPreferenceUseCase, dispatchers, featureManagement).getCookiesTypeForAnalytics()
        }
    }

    private val globalContextsProvider by lazy {
        GlobalContextsProvider(
            GlobalContextPlatformProvider(appLocaleManager, AnalyticsCountryCodeProvider(countryCode()), appInfo),
            GlobalContextUserProvider(appPreferences),
            SnowplowTrackerModule.provideGlobalContextConsentProvider(consentFeatureFlags, optionalTrackingManager),
        )
    }

    private val applicationContextsProvider by lazy {
        ApplicationContextsProvider(ApplicationContextAuthenticationProvider(appPreferences))
    }

    /** Sets up (once) and hands out the default Snowplow tracker: the tracker's and the API session headers' one. */
    private val snowplowFactory by lazy {
        SnowplowFactory(
            appInfo,
            application,
            jetBuildConfig,
            CountrySnowplowUrl(appInfo, countryCode()),
            CountrySnowplowDefaultConfigurations(appInfo, countryCode()),
            dispatchers,
        )
    }

    /** The Snowplow tracker; the build is the Google Play build of the app's own brand. */
    val snowplowTracker: SnowplowTracker by lazy {
        SnowplowTrackerModule.providesSnowplowTracker(
            snowplowFactory,
            SnowplowFeature(featureFactory()),
            FeatureSnowplowMigration(featureFactory()),
            FeatureStoreTracking(featureFactory()),
            FeatureSnowplowAnonymousTracking(featureFactory()),
            globalContextsProvider,
            applicationContextsProvider,
            crashLogger,
            jetEventTracker,
            AppFlavor.Brand.LegacyRenvaLio,
        )
    }

    /** Events logged before optional tracking is decided, sent once it is enabled. */
    val analyticsEventBuffer: AnalyticsEventBuffer by lazy {
        AnalyticsEventBuffer(applicationScope, dispatchers, optionalTrackingManager, analytics)
    }

    private fun analyticsInitializer() = AnalyticsInitializer(
        dispatchers,
        applicationScope,
        optionalTrackingManager,
        OptionalTrackingHelper(getCookiesPreferenceUseCase, consentFeatureFlags),
        consentStateProvider,
        sessionProvider,
        snowplowTracker,
        SnowplowFeature(featureFactory()),
        jetEventTracker,
        FeatureTrackingModule(featureFactory()),
        FeatureSnowplowAnonymousTracking(featureFactory()),
        GlobalContextsInterceptor(globalContextsProvider),
        ApplicationContextsInterceptor(applicationContextsProvider),
        FirebaseAnalyticsModule.providesFirebaseTrackerV2(firebaseAnalyticsWrapper, FirebaseTrackingFeature(featureFactory())),
        firebaseTracker,
        firebasePerformanceTimer,
        AnalyticsLogger(kirk),
        GranularConsentFeature(featureFactory()),
    )
    // --- end analytics start and consent ---

    // --- start-up duties (GTM custom tags, Instabug, Plus membership) ---
    private val firebaseTracker by lazy { FirebaseAnalyticsModule.providesFirebaseTracker(firebaseAnalyticsWrapper) }

    /**
     * The tag tools GTM's custom tags reach. The Facebook tool is the no-op one FacebookModule's
     * UI-test branch gives: the app's Facebook side is FakeFacebookWrapper (no Facebook app in the build).
     */
    private val analyticsTools by lazy {
        com.renvalio.analytics.di.AnalyticsToolModule.providesAnalyticsTools(
            com.renvalio.analytics.di.AnalyticsToolModule.providesFirebaseAnalyticsTool(firebaseAnalyticsWrapper, firebaseTracker),
            com.renvalio.analytics.analyticstools.NoOpAnalyticsTagTool("Facebook"),
            com.renvalio.analytics.di.AnalyticsToolModule.providesBranchAnalyticsTool(application),
        )
    }

    private fun gtmSdkInitializer() =
        com.renvalio.analytics.initializer.GtmSdkInitializer(com.renvalio.analytics.gtm.BootstrapGtmSdk(analyticsTools, crashLogger))

    /** Starts Instabug on the Beta release track only (the debug preference or the build's beta flag). */
    private fun instabugInitializer() = instabug.InstabugInitializer(
        instabug.InstabugManager(
            applicationScope,
            crashLogger,
            application,
            sessionProvider,
            countryCode(),
            appPreferences,
            app.config2.EnvironmentResolver(DebugPreferences.getInstance(application)),
            jetBuildConfig,
            instabug.InstabugConfigHolder(),
        ),
    )

    /** The user's Plus membership, fetched from the memberships API on the shared Retrofit. */
    val plusMembership: plus.membership.PlusMembership by lazy {
        plus.membership.PlusMembership(
            sessionProvider,
            appLocaleManager,
            plus.membership2.PlusMembershipRepository(
                countryCode(),
                app.membership.di.MembershipServiceFactory().createMembershipService(retrofit, appConfiguration),
                dispatchers,
                ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java)),
            ),
            dispatchers,
            appStateManager,
            applicationScope,
            app.membership.PlusMembershipExperiment(featureFactory()),
            app.membership2.MembershipFeatureFlags(featureFactory()),
        )
    }

    /** Google Maps is initialised once the app has launched and FM is ready, where Google services are available. */
    private fun googleMapsInitializer() = com.renvalio.di.modules.MapsModule().providesGoogleMapsInitialiser(
        MobileServicesChecker(application, appInfo, sharedPreferencesModule.provideAppPrefs(application)),
        application,
        dispatchers,
        appStateManager,
        featureManagement,
        applicationScope,
    )

    /** The sensitive-information consent (SensitiveInformationConsentModule: one for the app), read by the menu and item selector. */
    val sensitiveInformationConsentDelegate by lazy {
        com.renvalio.di.modules.SensitiveInformationConsentModule().providesSensitiveInformationConsentDelegate(
            renvaLioDataStore,
            com.renvalio.experiment.fullstack.SensitiveInformationConsentFeature(featureFactory()),
            dispatchers,
        )
    }

    override fun appConfiguration(): AppConfiguration = appConfiguration

    override fun appLocaleProvider(): AppLocaleManager = appLocaleManager

    override fun countryCode(): CountryCode = jetBuildConfig.country

    override fun featureManagement(): FeatureManager = featureManagement

    override fun themeManager(): ThemeManager = themeManager

    override fun accountStore(): AuthRepository = accountStore

    override fun bootStrapper(): Bootstrapper = Bootstrapper(
        firebasePerformanceTimer,
        dispatchers,
        applicationScope,
        initializers(),
        InitializerNames.initializerNamesFor(appComponentConfig),
        emptyMap(),
    )

    // --- MoneyFormatter (UtilitiesModule.provideMoneyFormatter) and Navigator (app.di5.NavigationModule) ---
    /** As UtilitiesModule.provideMoneyFormatter gives it: only BG reads its behaviour from FeatureBgCurrency. */
    private val moneyFormatter: CurrencyFormatter by lazy {
        when (countryCode()) {
            CountryCode.BG -> DefaultCurrencyFormatter(countryCode(), FeatureBgCurrency(featureFactory()).getFormattingBehaviour())
            else -> DefaultCurrencyFormatter(countryCode(), CurrencyDisplayMode.Default)
        }
    }

    override fun moneyFormatter(): CurrencyFormatter = moneyFormatter

    private val navigator: Navigator by lazy {
        val module = NavigationModule()
        module.provideNavigator(
            EldaNoDestinationResolver(PrepaidMembershipFeature(featureFactory())),
            TelleNiaDestinationResolver(TelleNiaFeature(featureFactory(), featureFlagResolver)),
            HomeDestinationMapper(),
            LanraliaDestinationResolver(
                LanraLiaComposeFeature(featureFactory(), LanraLiaFeature.LanraLiaCountryAvailability(countryCode())),
            ),
            module.provideNavigationLogger(jetBuildConfig),
            module.provideIntentNavigationLogger(jetBuildConfig),
        )
    }

    override fun navigator(): Navigator = navigator

    // --- the order API (the deep-link dispatcher's order links; OrderApiBindings, on the shared retrofit) ---
    val orderApi: app.orders.api.OrderApi by lazy { OrderApiBindings.orderApi(this, application, retrofit) }

    /** Debug builds only: a button on the app's screens that opens the debug screen through the navigator. */
    private fun debugAccessInitializer() = DebugAccessInitializer(
        DebugAccessCallbacks(application, jetBuildConfig, appComponentConfig, navigator(), DebugPreferences.getInstance(application)),
    )

    override fun okHttpCache(): Cache = okHttpCache

    /** The app module's databases (app.di.module.DatabaseModule). */
    private val databaseModule = app.di.module.DatabaseModule()

    /** Recent searches live in the location database, opened through all its migrations (one instance). */
    private val recentSearchManager: RecentSearchManager by lazy {
        with(databaseModule) {
            provideRecentSearchDataSource(
                provideRecentSearchRepository(provideRecentSearchDao(provideLocationDatabase(application))),
                dispatchers, appComponentConfig, countryCode(),
            )
        }
    }

    override fun recentSearchManager(): RecentSearchManager = recentSearchManager

    // --- the basket API stack (one current basket for the app) and the active-basket finder's parts ---
    /** The current basket as the basket API last returned it; the basket repository publishes each change here. */
    val basketStateHolder by lazy { basket.core.BasketStateHolder() }

    /** What the active-basket finder shows (restaurant, items, subtotal, search location), shared by its hosts. */
    val basketIndicatorStateHolder by lazy { app.basket6.BasketStateHolder() }

    /** The current basket's id/menu and the active baskets (preferences), basket counts (the basket Room database). */
    val basketCacheRepository by lazy {
        val database = basket.di.BasketDatabaseModule.provideBasketDatabase(application)
        com.renvalio.basketapi.repository.BasketCacheRepository(
            com.renvalio.basketapi.repository.BasketLocalCache(application, basketStateHolder),
            basket.di.BasketDatabaseModule.provideBasketCountsDao(database),
            basket.di.BasketDatabaseModule.provideBasketMetadataDao(database),
            mapper.BasketCountsMapper(),
            mapper.BasketMetadataMapper(),
            app.basket.roommigration.BasketCacheRoomMigrationFeature(featureFactory()),
        )
    }

    val basketRepository by lazy {
        com.renvalio.basketapi.repository.BasketRepository(
            basket.di.BasketServiceModule.provideBasketService(retrofit, appConfiguration),
            basket.di.BasketServiceModule.provideTopUpOrderService(retrofit, appConfiguration),
            basketCacheRepository,
            basketStateHolder,
            countryCode(),
            java.time.Clock.systemUTC(),
        )
    }

    /** A restaurant's name, SEO name and logo from its menu manifest. */
    val basketRestaurantInfoRepository by lazy {
        com.renvalio.basketapi.repository.RestaurantInfoRepository(
            basket.di.RestaurantInfoServiceModule.provideRestaurantInfoService(retrofit),
            dispatchers, appConfiguration, countryCode(), crashLogger,
        )
    }

    /** The user's open basket for the finder: the current basket (fetched when only its id is known) with its restaurant. */
    val zalleFenRepository by lazy {
        com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository(
            basketRepository, basketRestaurantInfoRepository, basketStateHolder, basketCacheRepository,
            com.renvalio.experiment.fullstack.ActiveBasketsFeature(featureFactory()),
        )
    }

    /** Sponsored campaigns of the last search (campaign -> partner) and the clicked partner's campaign. */
    val campaignPartnerMap by lazy { app.toprank.state.CampaignPartnerMap() }
    val partnerCampaign by lazy { app.toprank.state.PartnerCampaign() }

    val unifiedTopRankFeature by lazy {
        app.toprank.UnifiedTopRankFeature(featureFactory(), app.toprank.UnifiedTopRankFeature.UnifiedTopRankCountryOverride(countryCode()))
    }

    private val clickTrackingDatastore by lazy { app.toprank.clicktracking.ClickTrackingDatastore(renvaLioDataStore) }

    /** The retail-media click repository (sponsored partner and basket clicks share it). */
    val topRankClickRepository: app.toprank.clicktracking.TopRankClickRepository by lazy {
        val branoTixDatastore = app.branotix.BranoTixDatastore(renvaLioDataStore)
        app.toprank.clicktracking.TopRankClickRepository(
            app.network.apis.ApiFactory.createTopRankClickApi(retrofit, appConfiguration),
            clickTrackingDatastore,
            branoTixDatastore,
            app.branotix.GenerateNewBranoTixSessionUseCaseImpl(
                app.branotix.BranoTixRepository(
                    app.network.apis.ApiFactory.createBranoTixApi(retrofit, appConfiguration), branoTixDatastore, dispatchers,
                ),
                unifiedTopRankFeature,
            ),
            countryCode(),
            java.time.Clock.systemUTC(),
            dispatchers,
            app.toprank.clicktracking.TopRankLogger(kirk),
        )
    }

    /** Reports a basket opened from the finder to retail media when it follows a click on that partner's sponsored placement. */
    val trackSponsoredBasketClickUseCase: app.toprank.domain.TrackSponsoredBasketClickUseCase by lazy {
        app.toprank.domain.TrackSponsoredBasketClickUseCaseImpl(
            clickTrackingDatastore,
            topRankClickRepository,
            campaignPartnerMap,
            partnerCampaign,
            getCookiesPreferenceUseCase,
            dispatchers,
        )
    }

    // --- the Home search machine's dependencies (SearchComponent, see SerpBindings) ---
    val serpBindings: SerpBindings by lazy { SerpBindings(this, application) }

    init {
        // The app-level preference store (SettingsPreferenceStore, the search machine's default) reads this context; nothing set it.
        preferences.PreferencesProvider.setAppContext(application)
    }

    /** Where the splash screen goes next: the main route's checks (recent search, consent, migration, push opt-in) and the country check. */
    internal fun getRouteAfterSplashUseCase(): GetRouteAfterSplashUseCase = GetRouteAfterSplashUseCase(
        MainRouteCheck(
            RecentSearchCheck(GetSerpDestinationUseCase(GetLatestRecentSearchUseCase(recentSearchManager))),
            ConsentCheck(
                consentFeatureFlags, ShouldShowCookiesDialogUseCase(getCookiesPreferenceUseCase, crashLogger),
                getCookiesPreferenceUseCase, ClearCookiesPreferenceUseCase(cookiesPreferenceRepository),
                ConsentTracker(eventLogger, jetEventTracker), crashLogger,
            ),
            LtkwyMigrationCheck(appPreferences, LtkwyMigrationFeatureFlags(featureFactory())),
            dispatchers,
            PermissionDeniedChecker(PermissionChecker(application)),
        ),
        CountryCheck(
            DetectCountryUseCase(TelephonyNetworkLocationService(application), CountryFinder(), BraneNexOptions(jetBuildConfig, countryCode()), dispatchers),
            countryCode(), appPreferences, dispatchers, FensaTiaFeature(featureFactory()),
        ),
        crashLogger,
        SplashLogger(kirk),
        dispatchers,
    )

    internal fun splashTimer(): SplashTimer = SplashTimer(firebasePerformanceTimer)

    /**
     * The start-up initializers by their InitializerNames name. A name with no entry here is
     * skipped by the Bootstrapper (its initializer is not in the build yet).
     */
    private fun initializers(): Map<String, Provider<Initializer>> = mapOf(
        "crashLogInitializer" to Provider { CrashLogInitializer(crashLogger, countryCode()) },
        "themeManagerInitializer" to Provider { ThemeManagerInitializer(themeManager) },
        "appStateManagerInitializer" to Provider { AppStateManagerInitializer(appStateManager) },
        "lastScreenInitializer" to Provider { LastScreenInitializer(appStateManager, crashLogger, applicationScope) },
        "legacyTakeawayPrefsInitializer" to Provider { LegacyTakeawayPrefsInitializer(application) },
        "localeInitializer" to Provider { LocaleInitializer(appLocaleManager) },
        "featureManagementInitializer" to Provider {
            FeatureManagementInitializer(featureManagement, dispatchers, applicationScope, crashLogger)
        },
        "notificationsLoggerInitializer" to Provider { NotificationsLoggerInitializer(crashLogger) },
        "coilInitializer" to Provider { CoilInitializer(jetBuildConfig, dagger.Lazy { okHttpClient }) },
        "debugAccessInitializer" to Provider { debugAccessInitializer() },
        "kirkInitializer" to Provider { KirkInitializer(applicationScope, appStateManager, featureManagement, dispatchers, kirk) },
        "authStateProviderInitializer" to Provider { AuthStateProviderInitializer(sessionProvider) },
        // the legacy location history (its own database) moved once into the recent searches
        "legacyTakeawaySearchLocationMigrationInitializer" to Provider {
            com.renvalio.di.bootstrapping.initializers.LegacyTakeawaySearchLocationMigrationInitializer(
                app.recentsearch.usecase.MigrateLegacyTakeawaySearchHistoryUseCase(
                    databaseModule.provideLocationHistoryRepository(databaseModule.provideLocationHistoryDatabase(application)),
                    recentSearchManager,
                    app.recentsearch.mapper.LegacySearchLocationsMapper(),
                    app.location.analytics.LocationAnalytics(kirk),
                ),
                dispatchers,
                applicationScope,
            )
        },
        "analyticsInitializer" to Provider { analyticsInitializer() },
        "bufferedEventsInitializer" to Provider { BufferedEventsInitializer(analyticsEventBuffer) },
        "braneNexTokenExchangeAndTenantCheckerInitializer" to Provider { braneNexTokenExchangeAndTenantCheckerInitializer() },
        "bootstrapCompleteInitializer" to Provider { BootstrapCompleteInitializer(crashLogger) },
        // rpk: live order notification channel
        "liveOrderNotificationChannelInitializer" to Provider { LiveOrderNotificationChannelInitializer(LiveOrderChannel(application)) },
        // trk: GTM custom tags, Instabug, Plus membership
        "gtmSdkInitializer" to Provider { gtmSdkInitializer() },
        "instabugInitializer" to Provider { instabugInitializer() },
        "plusMembershipInitializer" to Provider {
            com.renvalio.di.bootstrapping.initializers.PlusMembershipInitializer(plusMembership)
        },
        // Maps once feature management is ready, after the foreground observers (app launched) are registered
        "googleMapsInitializer" to Provider { startup.bootstrapDependenciesThatNeedFeatureManagementReady(googleMapsInitializer()) },
        "installationIdInitializer" to Provider {
            com.renvalio.di.bootstrapping.initializers.InstallationIdInitializer(
                appPreferences, sharedPreferencesModule.provideRenvaLioPreferences(application), crashLogger,
            )
        },
        "processDeathInitializer" to Provider {
            com.renvalio.di.bootstrapping.initializers.ProcessDeathInitializer(featureManagement, crashLogger, dispatchers, applicationScope)
        },
        // legacy token migration
        "legacyTokenMigrationInitializer" to Provider { legacyTokenMigrationInitializer() },
        // installer, app update and offline status, resume log, unknown search history, Braze, consumer update
        "installerInfoInitializer" to Provider { startup.installerInfoInitializer() },
        "appUpdateHandlerInitializer" to Provider { startup.appUpdateHandlerInitializer() },
        "logResumeEventInitializer" to Provider { startup.logResumeEventInitializer() },
        "deleteUnknownSearchHistoryInitializer" to Provider { startup.deleteUnknownSearchHistoryInitializer() },
        "brazeInitializer" to Provider { startup.brazeInitializer() },
        "updateConsumerInitializer" to Provider { startup.updateConsumerInitializer() },
        "branchInitializer" to Provider { startup.branchInitializer() },
        // the help desk's push notifications
        "zendeskInitializer" to Provider { startup.zendeskInitializer() },
        // the feedback forms' SDK
        "feedbackInitializer" to Provider { startup.feedbackInitializer() },
        // the legacy widgets' (Pie views') logging into the crash log
        "pieViewLibraryInitializer" to Provider {
            com.renvalio.di.bootstrapping.initializers.PieViewLibraryInitializer(jetBuildConfig, crashLogger)
        },
        // the AWS realtime topics follow the MQTT connection and the signed-in customer
        "awsRealtimeServiceInitializer" to Provider { ordersRealtime.awsRealtimeServiceInitializer() },
        // the device-fingerprint SDK started, its fingerprint sent once the app has launched
        "garsatiaInitializer" to Provider {
            app.garsatia.GarsatiaInitializer(garsatiaIdProvider, applicationScope, dispatchers, appStateManager, featureManagement)
        },
        // the ads SDK (its stand-in) once the country's ad resolves and the order banner's flag is on
        "roktAdsSdkInitializer" to Provider {
            app.raltetia.RoktAdsSdkInitializer(
                appInfo, application, jetBuildConfig, ads.ResolvedAds(countryCode()),
                app.orders.rokt.RoktAdsBannerFeatures(featureFactory(), countryCode()), applicationScope, dispatchers,
            )
        },
        // the ads SDK's e-commerce part (mParticle) by its flag, following the session and the tracking consent
        "roktEcommInitializer" to Provider {
            rokt.RoktEcommInitializer(
                app.experiments.rokt.RoktEcommFeatureFlags(featureFactory()),
                app.renletix.RoktLoggerFactory.create(appComponentConfig, RoktEcommLogger(kirk)),
                app.credentials.ApiCredentialsProvider(countryCode()),
                application, jetBuildConfig, sessionProvider, optionalTrackingManager, applicationScope, dispatchers,
            )
        },
        // fraud detection by its flag, the account id following the session; on the wrapper that
        // checkout's token use case has too
        "fraudDetectionInitializer" to Provider {
            com.renvalio.di.bootstrapping.initializers.FraudDetectionInitializer(
                dispatchers, applicationScope, sessionProvider, alvotiaWrapper,
                fraud.FraudFeatureFlags(featureFactory()), fraud.FraudLogger(kirk),
            )
        },
        // the courier chat's SDK by its flag, with the country's app id; on the chat engine the order
        // details have (the one shared SendbirdChatEngine)
        "sendbirdInitializer" to Provider {
            sendbird.SendbirdInitializer(
                appComponentConfig, chatEngine, dorlenia.DorleNiaFeature(featureFactory()), application,
                applicationScope, dispatchers,
                dorlenia.config.SendbirdAppIdFeature(dorlenia.config.CountryAppIdProvider(jetBuildConfig.environment, countryCode()), featureFactory()),
            )
        },
    )

    /** the start-up duties, the app-launched tracking and Braze (StartupBindings). */
    internal val startup: StartupBindings by lazy { StartupBindings(application, this) }

    /** the live order updates, PubNub and AWS realtime (OrdersRealtimeBindings). */
    val ordersRealtime: OrdersRealtimeBindings by lazy { OrdersRealtimeBindings(application, this) }

    /** the live order notification's worker, as WorkManager creates it (LiveOrderWorkBindings). */
    val liveOrderWork: LiveOrderWorkBindings by lazy { LiveOrderWorkBindings(application, this) }

    // --- the legacy session's token migration (legacyTokenMigrationInitializer) ---
    /** The legacy app's session (token or guest id, in its preferences) exchanged once for a session of this app. */
    private fun legacyTokenMigrationInitializer() = com.renvalio.di.bootstrapping.initializers.LegacyTokenMigrationInitializer(
        app.authorization.usecase.LegacyTakeawayTokenMigrationUseCase(
            accountRepository,
            sessionProvider,
            TokenMigrationStatusDataStore(renvaLioDataStore),
            auth.legacy.LegacyUserInfoProvider(
                countryCode(),
                AppPreferencesInitializer(application),
                LegacyGuestProvider(application, CountryDialCodes(countryCode())),
            ),
            auth.legacy.LoginTypeMapper(),
            tokenMigrationLogger,
            legacy.session.migration.LegacySessionMigrationTracker(
                legacy.session.migration.MigrationTrackingEvents(),
                identifyEventLogger(),
                dispatchers,
                analyticsEventBuffer,
            ),
            ClearMigrationInfoUseCase(
                TokenMigrationStatusDataStore(renvaLioDataStore),
                AppPreferencesInitializer(application),
                LegacyGuestProvider(application, CountryDialCodes(countryCode())),
            ),
            com.renvalio.authorization.api.featureflags.SessionMigrationFlags(featureFlagResolver),
        ),
        applicationScope,
        dispatchers,
    )

    // --- the shared Retrofit (NetworkModule2.provideRetrofit) and the services the tabs build on it ---
    /**
     * The app's shared Retrofit, built as NetworkModule2.provideRetrofit builds it on the base
     * client: the REST API headers, then the conversation id as network interceptor; the void-body
     * converter first, then the annotation converter: methods marked NoAuthMarker (those whose
     * models are kotlinx-serializable) read and write through [json], all others through Gson.
     * Requests marked Requires-User-Auth get the signed-in user's token first (UserAuthInterceptor);
     * any request still without one gets the app's client token (BearerTokenInterceptor). Methods
     * returning Deferred go through the coroutine call adapter.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(appConfiguration.networkUrls.apiBaseUrl)
            .client(apiClient)
            .addConverterFactory(app.network.adapter.VoidResponseConverterFactory)
            .addConverterFactory(
                api.tracking.AnnotationConverterFactory.Builder()
                    .addFactory(api.tracking.NoAuthMarker::class, json.asConverterFactory("application/json".toMediaType()))
                    .build(com.google.gson.Gson()),
            )
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    /** The shared Retrofit's client: the base client with the API's interceptors. */
    private val apiClient: OkHttpClient by lazy {
        okHttpClient.newBuilder()
            .addInterceptor(api.tracking.UserAuthInterceptor(sessionProvider))
            .addInterceptor(
                api.tracking.HeaderInterceptor2(
                    sharedPreferencesModule.provideRenvaLioPreferences(application),
                    appConfiguration,
                    countryCode(),
                    appLocaleManager,
                    jetBuildConfig,
                ),
            )
            .addInterceptor(api.tracking.BearerTokenInterceptor(kongTokenProvider))
            // the analytics session's id in the session headers, as far as the user's consent allows
            .addInterceptor(
                com.renvalio.analytics.network.SessionIdHeaderInterceptor(
                    snowplowFactory,
                    dagger.Lazy { optionalTrackingManager },
                    dagger.Lazy { GranularConsentFeature(featureFactory()) },
                    dagger.Lazy { consentStateProvider },
                ),
            )
            .addNetworkInterceptor(api.tracking.ConversationIdInterceptor)
            .build()
    }

    /**
     * The app's client token (client credentials of the app's Kong client id), stored in the app's
     * preferences and fetched again near expiry. Fetched on the base client (Gson, Deferred): the
     * token request must not go through the interceptor that waits for it.
     */
    private val kongTokenProvider: api.tracking.KongTokenProvider by lazy {
        app.auth.kong.GlobalKongTokenProvider(
            ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java)),
            appPreferences,
            TimeProvider2(),
            app.auth.kong.KongTokenServiceClient(
                Retrofit.Builder()
                    .baseUrl(appConfiguration.networkUrls.legacyKongApiUrl)
                    .client(okHttpClient)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .build()
                    .create(com.renvalio.authorization.api.kong.service.KongTokenService::class.java),
                auth.headers.BasicAuthHeaderProvider(appConfiguration),
                app.token.TokenMapper(),
                crashLogger,
                dispatchers,
            ),
            crashLogger,
        )
    }

    /**
     * The app module's Retrofit (app.di.module.NetworkModule2.provideRetrofit's build: every body
     * through [json]) on the shared client, for services whose kotlinx-serializable models carry no
     * converter annotation (the consumer services: their names differ from the JSON keys).
     */
    val serializationRetrofit: Retrofit by lazy { app.di.module.NetworkModule2.provideRetrofit(apiClient, appConfiguration) }

    /** The API's JSON (app.di.module.NetworkModule2's): fields the server adds later are ignored; lenient; defaults left out. */
    val json: kotlinx.serialization.json.Json = kotlinx.serialization.json.Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = false
    }

    /** The signed-in consumer's account: credit, paycodes, addresses (the market's consumer service). */
    val consumerAddressService: app.consumer.ConsumerAddressService by lazy {
        app.consumer.ConsumerAddressService.create(consumer.service.factory.ConsumerServiceFactory(countryCode()), serializationRetrofit, appConfiguration)
    }

    /** The consumer's wallet (vouchers and credit), shared by the Vouchers tab and Home's dynamic content. */
    val walletRepository: app.wallet.repository.WalletRepository by lazy {
        app.wallet.repository.WalletRepository(
            countryCode(),
            consumerAddressService,
            wallet.WalletServiceFactory.createWalletService(retrofit, appConfiguration),
            dispatchers,
            app.wallet.repository.VoucherErrorMapper(json),
        )
    }

    /** Log-out from a screen: tracked (with the identify event), then the session is cleared. */
    fun logoutUseCase(): app.logout2.LogoutUseCase = app.logout2.LogoutUseCase(
        logoutRepository,
        authEventLogger(),
    )

    // --- reverse/forward geocoding and address autocomplete (AddressBindings) ---
    val geolocationRepository: app.location.geocode.GeolocationRepository by lazy { AddressBindings.geolocationRepository(this) }
    val addressAutocompleteRepository: app.address.repository.AddressAutocompleteRepository by lazy {
        AddressBindings.addressAutocompleteRepository(this)
    }
    val pinnedConsumerAddressRepository: app.cyridor.PinnedConsumerAddressRepository by lazy {
        AddressBindings.pinnedConsumerAddressRepository(application, this)
    }

    // --- the purchase (basket API) repository, one per app (its data provider is the shared purchase state) ---
    internal val purchaseRepository: com.privomex.purchase.api.repository.PurchaseRepository by lazy {
        PurchaseViewModels.purchaseRepository(application, this)
    }
    /** The purchase state and its store, shared by the repository and the menu's purchase loading. */
    internal val purchaseDataProvider by lazy { com.privomex.purchase.api.repository.PurchaseDataProvider() }
    internal val purchaseCache by lazy {
        com.privomex.purchase.api.repository.PurchaseCache(purchase.modules.DataStoreModule.provideDataStore(application), purchaseDataProvider)
    }

    // --- the checkout (customer details) API client, one per app ---
    internal val checkoutApi: checkout.CheckoutApi by lazy { CheckoutApiBindings.checkoutApi(this) }

    // --- the menu's basket use cases on the basket repository (MenuBasketBindings) ---
    internal val getBasketUseCase: com.renvalio.menu.domain.GetBasketUseCase by lazy { MenuBasketBindings.getBasketUseCase(this) }
    internal val updateBasketUseCase: com.renvalio.menu.domain.UpdateBasketUseCase by lazy { MenuBasketBindings.updateBasketUseCase(this) }
    internal val addToBasketUseCase: com.renvalio.menu.domain.AddToBasketUseCase by lazy { MenuBasketBindings.addToBasketUseCase(this) }
    internal val removeFromBasketUseCase: com.renvalio.menu.domain.RemoveFromBasketUseCase by lazy {
        MenuBasketBindings.removeFromBasketUseCase(this)
    }
    internal val switchServiceTypeUseCase: com.renvalio.menu.domain.SwitchServiceTypeUseCase by lazy {
        MenuBasketBindings.switchServiceTypeUseCase(this)
    }
    internal val updateBasketSubstitutionPreferenceUseCase: com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase by lazy {
        MenuBasketBindings.updateBasketSubstitutionPreferenceUseCase(this)
    }
    internal val leaveValviVanBasketUseCase: com.renvalio.menu.domain.LeaveValviVanBasketUseCase by lazy {
        MenuBasketBindings.leaveValviVanBasketUseCase(this)
    }
    internal val shareBalanceUseCase: com.renvalio.menu.domain.ShareBalanceUseCase by lazy { MenuBasketBindings.shareBalanceUseCase(this) }
    internal val restaurantBasketUseCase: com.renvalio.menu.domain.RestaurantBasketUseCase by lazy {
        MenuBasketBindings.restaurantBasketUseCase(this)
    }
    internal val getGroupOrderDestinationUseCase: com.renvalio.menu.domain.GetGroupOrderDestinationUseCase by lazy {
        MenuBasketBindings.getGroupOrderDestinationUseCase(this)
    }

    // --- the menu's age-restricted items warning (shown once per basket) on the app's data store, the active group order ---
    internal val ageRestrictedItemsWarningUseCase: com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase by lazy {
        com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase(
            app.menu.store.AgeRestrictedItemsWarningStore(renvaLioDataStore), dispatchers,
        )
    }
    /** The group order the user takes part in (the current basket when it is a group basket, with its restaurant). */
    internal val getActiveValviVanUseCase: com.renvalio.menu.domain.GetActiveValviVanUseCase by lazy {
        com.renvalio.menu.domain.GetActiveValviVanUseCase(
            basketCacheRepository, basketRestaurantInfoRepository, basketStateHolder,
            com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature(featureFactory()),
        )
    }

    private fun missing(binding: String): Nothing =
        throw IllegalStateException("$binding is not in the build yet")
}
