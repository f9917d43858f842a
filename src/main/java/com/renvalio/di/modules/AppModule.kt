/*
 * Binds the application's startup graph. It turns the static AppComponentConfig into the build
 * config, publishing platform and dispatcher bindings, and assembles the Bootstrapper from a list
 * of initializers. Every initializer reaches the bootstrap method as a javax.inject Provider, and
 * the config's isRunningUiTest flag decides which providers are resolved, so this method never
 * creates the initializers left out of the UI-test list. The remaining methods hand-wire the
 * installation-ID initializer, the group of startup work that waits on feature management, and a
 * Google Pay PaymentsClient. No method carries a scope annotation.
 */
package com.renvalio.di.modules

import android.app.Application
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import appinfo.PublishingPlatform
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.renvalio.app.prefs.RenvaLioPreferences
import com.renvalio.di.AppCore
import com.renvalio.di.bootstrapping.BootstrapDependenciesThatNeedFeatureManagementReady
import com.renvalio.di.bootstrapping.Bootstrapper
import com.renvalio.di.bootstrapping.initializers.ActivityLifecycleCallbacksInitializer
import com.renvalio.di.bootstrapping.initializers.AnalyticsInitializer
import app.initializer.AuthStateProviderInitializer
import com.renvalio.di.bootstrapping.initializers.BootstrapCompleteInitializer
import com.renvalio.braze.BrazeInitializer
import com.renvalio.analytics.initializer.BufferedEventsInitializer
import app.coil.CoilInitializer
import app.initializer.BraneNexTokenExchangeAndTenantCheckerInitializer
import com.renvalio.di.bootstrapping.initializers.CrashLogInitializer
import app.debug.access.DebugAccessInitializer
import com.renvalio.di.bootstrapping.initializers.DeleteUnknownSearchHistoryInitializer
import com.renvalio.di.bootstrapping.initializers.FeedbackInitializer
import com.renvalio.analytics.initializer.GtmSdkInitializer
import com.renvalio.di.bootstrapping.initializers.HapticsInitializer
import instabug.InstabugInitializer
import com.renvalio.di.bootstrapping.initializers.InstallationIdInitializer
import com.renvalio.di.bootstrapping.initializers.InstallerInfoInitializer
import app.legacy.prefs.LegacyTakeawayPrefsInitializer
import com.renvalio.di.bootstrapping.initializers.LegacyTakeawaySearchLocationMigrationInitializer
import com.renvalio.di.bootstrapping.initializers.LegacyTokenMigrationInitializer
import com.renvalio.di.bootstrapping.initializers.LiveOrderNotificationChannelInitializer
import com.renvalio.di.bootstrapping.initializers.LocaleInitializer
import com.renvalio.di.bootstrapping.initializers.NotificationsLoggerInitializer
import com.renvalio.di.bootstrapping.initializers.PieViewLibraryInitializer
import com.renvalio.di.bootstrapping.initializers.PlusMembershipInitializer
import com.renvalio.di.bootstrapping.initializers.GarsatiaInitializer
import com.renvalio.di.bootstrapping.initializers.RoktAdsSdkInitializer
import com.renvalio.di.bootstrapping.initializers.SendbirdInitializer
import com.renvalio.di.bootstrapping.initializers.ThemeManagerInitializer
import com.renvalio.di.bootstrapping.initializers.ZendeskInitializer
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import com.renvalio.di.tracking.ApplicationForegroundedObserver
import app.logging3.CrashLogger
import dagger.Module
import dagger.Provides
import app.coroutine.DispatcherSet as CoroutineDispatchers
import featuremanagement.FeatureManagement
import javax.inject.Provider
import location.maps.GoogleMapsInitialiser
import offlinestatus.OfflineStatusAppForegroundedObserver
import payments.WalletEnvironment
import performance.FirebasePerformanceTimer

@Module
class AppModule {

    /**
     * Reads the build config off AppComponentConfig, so it always comes from the same config that
     * providesAppComponentConfig returns.
     */
    @Provides
    fun providesJetBuildConfig(appComponentConfig: AppComponentConfig): JetBuildConfig {
        return appComponentConfig.buildConfig
    }

    /**
     * Hands Dagger the config held statically by AppCore. Because the binding is unscoped, every
     * injection reads AppCore.appComponentConfig again, and the JetBuildConfig, PublishingPlatform
     * and dispatcher bindings all resolve through it.
     */
    @Provides
    fun providesAppComponentConfig(): AppComponentConfig = AppCore.appComponentConfig

    @Provides
    fun providesPublishingPlatform(appComponentConfig: AppComponentConfig): PublishingPlatform {
        return appComponentConfig.publishingPlatform
    }

    /**
     * Each initializer arrives as a Provider rather than an instance, so calling get() is what
     * resolves it. Only the branch chosen below calls get(), which keeps the UI-test bootstrap
     * from resolving the 25 initializers it leaves out of its list.
     */
    @Provides
    fun providesBootstrapper(
        appComponentConfig: AppComponentConfig,
        firebasePerformanceTimer: FirebasePerformanceTimer,
        crashLogInitializer: Provider<CrashLogInitializer>,
        gtmSdkInitializer: Provider<GtmSdkInitializer>,
        themeManagerInitializer: Provider<ThemeManagerInitializer>,
        installationIdInitializer: Provider<InstallationIdInitializer>,
        analyticsInitializer: Provider<AnalyticsInitializer>,
        bufferedEventsInitializer: Provider<BufferedEventsInitializer>,
        garsatiaInitializer: Provider<GarsatiaInitializer>,
        braneNexTokenExchangeAndTenantCheckerInitializer: Provider<BraneNexTokenExchangeAndTenantCheckerInitializer>,
        legacyTokenMigrationInitializer: Provider<LegacyTokenMigrationInitializer>,
        bootstrapDependenciesThatNeedFeatureManagementReady: Provider<
            BootstrapDependenciesThatNeedFeatureManagementReady>,
        activityLifecycleCallbacksInitializer: Provider<ActivityLifecycleCallbacksInitializer>,
        notificationsLoggerInitializer: Provider<NotificationsLoggerInitializer>,
        instabugInitializer: Provider<InstabugInitializer>,
        pieViewLibraryInitializer: Provider<PieViewLibraryInitializer>,
        brazeInitializer: Provider<BrazeInitializer>,
        localeInitializer: Provider<LocaleInitializer>,
        bootstrapCompleteInitializer: Provider<BootstrapCompleteInitializer>,
        legacyTakeawayPrefsInitializer: Provider<LegacyTakeawayPrefsInitializer>,
        legacyTakeawaySearchLocationMigrationInitializer: Provider<LegacyTakeawaySearchLocationMigrationInitializer>,
        deleteUnknownSearchHistoryInitializer: Provider<DeleteUnknownSearchHistoryInitializer>,
        authStateProviderInitializer: Provider<AuthStateProviderInitializer>,
        coilInitializer: Provider<CoilInitializer>,
        installerInfoInitializer: Provider<InstallerInfoInitializer>,
        debugAccessInitializer: Provider<DebugAccessInitializer>,
        feedbackInitializer: Provider<FeedbackInitializer>,
        sendbirdInitializer: Provider<SendbirdInitializer>,
        roktAdsSdkInitializer: Provider<RoktAdsSdkInitializer>,
        hapticsInitializer: Provider<HapticsInitializer>,
        liveOrderNotificationChannelInitializer: Provider<LiveOrderNotificationChannelInitializer>,
        zendeskInitializer: Provider<ZendeskInitializer>,
        plusMembershipInitializer: Provider<PlusMembershipInitializer>,
    ): Bootstrapper {
        // Under a UI test only six initializers are handed over: theme manager, activity lifecycle
        // callbacks, notifications logger, PieView library, auth state provider and bootstrap
        // complete. Crash logging, analytics and the migration initializers are among those
        // skipped.
        val applicationLifecycleListeners = if (appComponentConfig.isRunningUiTest) {
            listOf(
                themeManagerInitializer.get(),
                activityLifecycleCallbacksInitializer.get(),
                notificationsLoggerInitializer.get(),
                pieViewLibraryInitializer.get(),
                authStateProviderInitializer.get(),
                bootstrapCompleteInitializer.get(),
            )
        } else {
            // The full list uses each of the 31 injected providers exactly once. The list order is
            // the order Bootstrapper receives, with crashLogInitializer first. The
            // feature-management group sits after the token exchange and legacy token migration
            // entries. Both lists end with bootstrapCompleteInitializer, so new entries go before
            // it to keep that shape.
            listOf(
                crashLogInitializer.get(),
                gtmSdkInitializer.get(),
                themeManagerInitializer.get(),
                installationIdInitializer.get(),
                installerInfoInitializer.get(),
                analyticsInitializer.get(),
                bufferedEventsInitializer.get(),
                authStateProviderInitializer.get(),
                legacyTakeawayPrefsInitializer.get(),
                legacyTakeawaySearchLocationMigrationInitializer.get(),
                deleteUnknownSearchHistoryInitializer.get(),
                garsatiaInitializer.get(),
                braneNexTokenExchangeAndTenantCheckerInitializer.get(),
                legacyTokenMigrationInitializer.get(),
                bootstrapDependenciesThatNeedFeatureManagementReady.get(),
                activityLifecycleCallbacksInitializer.get(),
                notificationsLoggerInitializer.get(),
                instabugInitializer.get(),
                pieViewLibraryInitializer.get(),
                brazeInitializer.get(),
                localeInitializer.get(),
                coilInitializer.get(),
                debugAccessInitializer.get(),
                feedbackInitializer.get(),
                sendbirdInitializer.get(),
                roktAdsSdkInitializer.get(),
                hapticsInitializer.get(),
                liveOrderNotificationChannelInitializer.get(),
                zendeskInitializer.get(),
                plusMembershipInitializer.get(),
                bootstrapCompleteInitializer.get(),
            )
        }
        // The performance timer and the chosen list are the only inputs; AppComponentConfig is
        // used only to pick the branch above.
        return Bootstrapper(
            firebasePerformanceTimer,
            applicationLifecycleListeners,
        )
    }

    /**
     * Built by hand from the unqualified SharedPreferences binding, which is a separate binding
     * from the ValueProvider<SharedPreferences> that AccountStoreModule consumes.
     */
    @Provides
    fun provideInstallationIdInitializer(
        renvaLioPreferences: RenvaLioPreferences,
        commonSharedPreferences: SharedPreferences,
        crashLogger: CrashLogger,
    ): InstallationIdInitializer {
        return InstallationIdInitializer(
            renvaLioPreferences,
            commonSharedPreferences,
            crashLogger,
        )
    }

    /**
     * CoroutineDispatchers is an import alias for app.coroutine.DispatcherSet. This binds that
     * type to the dispatchers carried by AppComponentConfig.
     */
    @Provides
    fun providesCoroutineDispatchers(appComponentConfig: AppComponentConfig): CoroutineDispatchers {
        return appComponentConfig.coroutineDispatchers
    }

    @Provides
    fun providesBootstrapDependenciesThatNeedExpManagerReady(
        featureManagement: FeatureManagement,
        googleMapsInitialiser: GoogleMapsInitialiser,
        coroutineDispatchers: CoroutineDispatchers,
        @ApplicationCoroutineScope applicationScope: CoroutineScope,
        applicationForegroundedObserver: ApplicationForegroundedObserver,
        offlineStatusAppForegroundedObserver: OfflineStatusAppForegroundedObserver,
        crashLogger: CrashLogger,
    ): BootstrapDependenciesThatNeedFeatureManagementReady {
        // Arguments are positional, so any change to the constructor's parameter order must be
        // mirrored here.
        return BootstrapDependenciesThatNeedFeatureManagementReady(
            featureManagement,
            googleMapsInitialiser,
            coroutineDispatchers,
            applicationScope,
            applicationForegroundedObserver,
            offlineStatusAppForegroundedObserver,
            crashLogger,
        )
    }

    /**
     * Creates a new Wallet PaymentsClient on every injection, tied to the Application context.
     */
    @Provides
    fun providesPaymentsClient(application: Application): PaymentsClient {
        // The environment comes from WalletEnvironment.DEFAULT, so the Wallet environment the
        // client uses is decided there and not in this module.
        return Wallet.getPaymentsClient(
            application,
            Wallet.WalletOptions.Builder()
                .setEnvironment(WalletEnvironment.DEFAULT)
                .build(),
        )
    }
}
