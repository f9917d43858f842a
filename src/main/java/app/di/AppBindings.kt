package app.di

import android.app.Application
import app.auth.store.AuthRepository
import app.config2.AppConfiguration
import app.config2.ConfigResolver
import app.config2.CountryCode
import app.core.AppLocaleManager
import app.legacy.prefs.LegacyTakeawayPrefsInitializer
import com.renvalio.di.bootstrapping.initializers.LocaleInitializer
import app.coroutine.AppScope
import app.coroutine.DispatcherSet
import app.coroutine.StandardDispatchers
import app.evaluation.FeatureManager
import app.logging3.CrashLogger
import app.logging3.NoOpCrashLogger
import app.nav.core.Navigator
import app.recentsearch.manager.RecentSearchManager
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
     * ProductionCrashLogger (Kirk + Crashlytics) is not in the build yet; until it is, crash
     * reports go nowhere.
     */
    val crashLogger: CrashLogger = NoOpCrashLogger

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

    /** 40 MiB of HTTP cache in the app's cache directory. */
    private val okHttpCache by lazy { Cache(application.cacheDir, 40L * 1024L * 1024L) }

    override fun appConfiguration(): AppConfiguration = appConfiguration

    override fun appLocaleProvider(): AppLocaleManager = appLocaleManager

    override fun countryCode(): CountryCode = jetBuildConfig.country

    override fun featureManagement(): FeatureManager = missing("FeatureManager (FeatureFlagModule)")

    override fun themeManager(): ThemeManager = themeManager

    override fun accountStore(): AuthRepository = missing("AccountStore (AndroidAccountStore)")

    override fun bootStrapper(): Bootstrapper = Bootstrapper(
        firebasePerformanceTimer,
        dispatchers,
        applicationScope,
        initializers(),
        InitializerNames.initializerNamesFor(appComponentConfig),
        emptyMap(),
    )

    override fun moneyFormatter(): CurrencyFormatter = missing("MoneyFormatter (UtilitiesModule)")

    override fun navigator(): Navigator = missing("Navigator (NavigationModule)")

    override fun okHttpCache(): Cache = okHttpCache

    override fun recentSearchManager(): RecentSearchManager = missing("RecentSearchManager (RoomDbRecentSearchManager)")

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
        "bootstrapCompleteInitializer" to Provider { BootstrapCompleteInitializer(crashLogger) },
    )

    private fun missing(binding: String): Nothing =
        throw IllegalStateException("$binding is not in the build yet")
}
