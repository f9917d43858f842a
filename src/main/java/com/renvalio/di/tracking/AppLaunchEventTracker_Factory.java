package com.renvalio.di.tracking;

import android.app.Application;
import android.content.SharedPreferences;

import ba1.c_2;
import ba1.g_2;

import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.app.prefs.AppPreferences;
import com.renvalio.experiment.fullstack.ConsentFeatureFlags;

import app.config2.AppConfiguration;
import app.config2.CountryCode;
import app.config2.EnvironmentResolver;

import app.network.AccessibilitySettings;
import app.network.ConnectivityChecker;

import app.dataconsent.CookiesToAnalyticsMapper;

import location.LocationEnabledChecker;

import app.permission.PermissionChecker;

import lg1.n0_2;

import app.text2.OrientationReader;

import services.availability.AdvertisingIdChecker;

import app.theme2.ThemeManager;

import app.coroutine.DispatcherSet;

import app.auth6.SessionProvider;

/**
 * Builds a new AppLaunchEventTracker on every get() from 21 suppliers, one per constructor
 * argument. Nothing is cached here, so two get() calls always return two distinct trackers.
 */
public final class AppLaunchEventTracker_Factory implements c_2<AppLaunchEventTracker> {
  private final g_2<ConnectivityChecker> connectivityCheckerProvider;

  private final g_2<com.renvalio.app.prefs.AppPreferences> jePreferencesProvider;

  private final g_2<com.renvalio.analytics.EventLogger> eventLoggerProvider;

  private final g_2<com.renvalio.analytics.tracker.JetEventTracker> eventTrackerProvider;

  private final g_2<SessionProvider> authStateProvider;

  private final g_2<SharedPreferences> commonPreferencesProvider;

  private final g_2<CookiesToAnalyticsMapper> cookiesToAnalyticsMapperProvider;

  private final g_2<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider;

  private final g_2<PermissionChecker> permissionsCheckerProvider;

  private final g_2<LocationEnabledChecker> locationCompatUtilProvider;

  private final g_2<OrientationReader> orientationProvider;

  private final g_2<EnvironmentResolver> getReleaseTrackProvider;

  private final g_2<CountryCode> countryCodeProvider;

  private final g_2<AccessibilitySettings> accessibilityProvider;

  private final g_2<Application> applicationProvider;

  private final g_2<AdvertisingIdChecker> advertisementToolProvider;

  private final g_2<ThemeManager> themeManagerProvider;

  private final g_2<AppConfiguration> appConfigurationProvider;

  private final g_2<OptionalTrackingManager> optionalTrackingManagerProvider;

  private final g_2<DispatcherSet> dispatchersProvider;

  private final g_2<n0_2> scopeProvider;

  /**
   * The 21 parameters keep the same order here, in create() and in newInstance(), and that order
   * matches the AppLaunchEventTracker constructor. Adding or removing a dependency means changing
   * all four together. The constructor is private, so create() is the only way to get a factory.
   */
  private AppLaunchEventTracker_Factory(
      g_2<ConnectivityChecker> connectivityCheckerProvider,
      g_2<com.renvalio.app.prefs.AppPreferences> jePreferencesProvider,
      g_2<com.renvalio.analytics.EventLogger> eventLoggerProvider,
      g_2<com.renvalio.analytics.tracker.JetEventTracker> eventTrackerProvider,
      g_2<SessionProvider> authStateProvider,
      g_2<SharedPreferences> commonPreferencesProvider,
      g_2<CookiesToAnalyticsMapper> cookiesToAnalyticsMapperProvider,
      g_2<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider,
      g_2<PermissionChecker> permissionsCheckerProvider,
      g_2<LocationEnabledChecker> locationCompatUtilProvider,
      g_2<OrientationReader> orientationProvider,
      g_2<EnvironmentResolver> getReleaseTrackProvider,
      g_2<CountryCode> countryCodeProvider,
      g_2<AccessibilitySettings> accessibilityProvider, g_2<Application> applicationProvider,
      g_2<AdvertisingIdChecker> advertisementToolProvider,
      g_2<ThemeManager> themeManagerProvider,
      g_2<AppConfiguration> appConfigurationProvider,
      g_2<OptionalTrackingManager> optionalTrackingManagerProvider,
      g_2<DispatcherSet> dispatchersProvider, g_2<n0_2> scopeProvider) {
    // Suppliers are stored without being called or checked for null. A null supplier fails with a
    // NullPointerException only later, inside get().
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.jePreferencesProvider = jePreferencesProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.authStateProvider = authStateProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.cookiesToAnalyticsMapperProvider = cookiesToAnalyticsMapperProvider;
    this.dataConsentOnHomeFeatureProvider = dataConsentOnHomeFeatureProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.locationCompatUtilProvider = locationCompatUtilProvider;
    this.orientationProvider = orientationProvider;
    this.getReleaseTrackProvider = getReleaseTrackProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.accessibilityProvider = accessibilityProvider;
    this.applicationProvider = applicationProvider;
    this.advertisementToolProvider = advertisementToolProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.optionalTrackingManagerProvider = optionalTrackingManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AppLaunchEventTracker get() {
    // Each call asks all 21 suppliers again, in field order, so values are resolved when get()
    // runs, not when the factory is made. If one supplier throws, the later ones are not called
    // and no tracker is built.
    return newInstance(connectivityCheckerProvider.get(), jePreferencesProvider.get(), eventLoggerProvider.get(), eventTrackerProvider.get(), authStateProvider.get(), commonPreferencesProvider.get(), cookiesToAnalyticsMapperProvider.get(), dataConsentOnHomeFeatureProvider.get(), permissionsCheckerProvider.get(), locationCompatUtilProvider.get(), orientationProvider.get(), getReleaseTrackProvider.get(), countryCodeProvider.get(), accessibilityProvider.get(), applicationProvider.get(), advertisementToolProvider.get(), themeManagerProvider.get(), appConfigurationProvider.get(), optionalTrackingManagerProvider.get(), dispatchersProvider.get(), scopeProvider.get());
  }

  /**
   * Only wraps the suppliers and resolves nothing, so create() cannot fail because of a supplier's
   * own errors.
   */
  public static AppLaunchEventTracker_Factory create(
      g_2<ConnectivityChecker> connectivityCheckerProvider,
      g_2<com.renvalio.app.prefs.AppPreferences> jePreferencesProvider,
      g_2<com.renvalio.analytics.EventLogger> eventLoggerProvider,
      g_2<com.renvalio.analytics.tracker.JetEventTracker> eventTrackerProvider,
      g_2<SessionProvider> authStateProvider,
      g_2<SharedPreferences> commonPreferencesProvider,
      g_2<CookiesToAnalyticsMapper> cookiesToAnalyticsMapperProvider,
      g_2<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider,
      g_2<PermissionChecker> permissionsCheckerProvider,
      g_2<LocationEnabledChecker> locationCompatUtilProvider,
      g_2<OrientationReader> orientationProvider,
      g_2<EnvironmentResolver> getReleaseTrackProvider,
      g_2<CountryCode> countryCodeProvider,
      g_2<AccessibilitySettings> accessibilityProvider, g_2<Application> applicationProvider,
      g_2<AdvertisingIdChecker> advertisementToolProvider,
      g_2<ThemeManager> themeManagerProvider,
      g_2<AppConfiguration> appConfigurationProvider,
      g_2<OptionalTrackingManager> optionalTrackingManagerProvider,
      g_2<DispatcherSet> dispatchersProvider, g_2<n0_2> scopeProvider) {
    return new AppLaunchEventTracker_Factory(connectivityCheckerProvider, jePreferencesProvider, eventLoggerProvider, eventTrackerProvider, authStateProvider, commonPreferencesProvider, cookiesToAnalyticsMapperProvider, dataConsentOnHomeFeatureProvider, permissionsCheckerProvider, locationCompatUtilProvider, orientationProvider, getReleaseTrackProvider, countryCodeProvider, accessibilityProvider, applicationProvider, advertisementToolProvider, themeManagerProvider, appConfigurationProvider, optionalTrackingManagerProvider, dispatchersProvider, scopeProvider);
  }

  /**
   * Builds a tracker straight from ready values and skips the suppliers. No argument is checked
   * here; each is passed unchanged to the AppLaunchEventTracker constructor in the same position.
   */
  public static AppLaunchEventTracker newInstance(
      ConnectivityChecker connectivityChecker, AppPreferences jePreferences,
      EventLogger eventLogger, JetEventTracker eventTracker, SessionProvider authState,
      SharedPreferences commonPreferences, CookiesToAnalyticsMapper cookiesToAnalyticsMapper,
      ConsentFeatureFlags dataConsentOnHomeFeature, PermissionChecker permissionsChecker,
      LocationEnabledChecker locationCompatUtil, OrientationReader orientation,
      EnvironmentResolver getReleaseTrack, CountryCode countryCode,
      AccessibilitySettings accessibility, Application app,
      AdvertisingIdChecker advertisementTool, ThemeManager themeManager,
      AppConfiguration appConfiguration, OptionalTrackingManager optionalTrackingManager,
      DispatcherSet dispatchers, n0_2 scope) {
    return new AppLaunchEventTracker(connectivityChecker, jePreferences, eventLogger, eventTracker, authState, commonPreferences, cookiesToAnalyticsMapper, dataConsentOnHomeFeature, permissionsChecker, locationCompatUtil, orientation, getReleaseTrack, countryCode, accessibility, app, advertisementTool, themeManager, appConfiguration, optionalTrackingManager, dispatchers, scope);
  }
}
