/*
 * Builds AppLaunchEventTracker instances for Dagger from twenty-one providers, one per constructor
 * argument. create() only stores the providers, and nothing is resolved until get() runs. get()
 * pulls one value from every provider and passes them to newInstance(), which calls the tracker's
 * constructor. The factory holds no state beyond the providers, so each get() call yields a new
 * tracker, while whether the dependencies inside it are shared depends on the providers.
 * newInstance() can also be called directly with ready-made values, which skips the providers.
 */
package com.renvalio.di.tracking;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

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

import kotlinx.coroutines.CoroutineScope;

import app.text2.OrientationReader;

import services.availability.AdvertisingIdChecker;

import app.theme2.ThemeManager;

import app.coroutine.DispatcherSet;

import app.auth6.SessionProvider;

/**
 * Implements Dagger's Factory, and get() is the one method callers use to obtain a tracker.
 */
public final class AppLaunchEventTracker_Factory implements Factory<AppLaunchEventTracker> {
  /**
   * The twenty-one provider fields are written once in the constructor and read only in get().
   * Their order matches the argument order of the constructor, create() and newInstance(). Every
   * provider here carries a different type, so putting two arguments in the wrong order within
   * this file fails to compile rather than mixing up dependencies.
   */
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  /**
   * Declared with the fully qualified AppPreferences type, which is the same class as the import;
   * newInstance() receives its value as jePreferences.
   */
  private final Provider<com.renvalio.app.prefs.AppPreferences> jePreferencesProvider;

  private final Provider<com.renvalio.analytics.EventLogger> eventLoggerProvider;

  private final Provider<com.renvalio.analytics.tracker.JetEventTracker> eventTrackerProvider;

  /**
   * Supplies a SessionProvider despite the field name, and the value reaches the tracker as the
   * authState argument.
   */
  private final Provider<SessionProvider> authStateProvider;

  /**
   * A plain Android SharedPreferences, separate from the AppPreferences supplied by
   * jePreferencesProvider.
   */
  private final Provider<SharedPreferences> commonPreferencesProvider;

  private final Provider<CookiesToAnalyticsMapper> cookiesToAnalyticsMapperProvider;

  /**
   * Supplies ConsentFeatureFlags, and OptionalTrackingHelper_Factory takes the same type under the
   * same field name.
   */
  private final Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  private final Provider<LocationEnabledChecker> locationCompatUtilProvider;

  private final Provider<OrientationReader> orientationProvider;

  /**
   * Holds an EnvironmentResolver; the get prefix belongs to the field name and not to a method.
   */
  private final Provider<EnvironmentResolver> getReleaseTrackProvider;

  private final Provider<CountryCode> countryCodeProvider;

  private final Provider<AccessibilitySettings> accessibilityProvider;

  /**
   * Its value is passed to newInstance() as the parameter named app.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AdvertisingIdChecker> advertisementToolProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<OptionalTrackingManager> optionalTrackingManagerProvider;

  private final Provider<DispatcherSet> dispatchersProvider;

  /**
   * The CoroutineScope is handed to the tracker like any other dependency, and this factory never
   * launches work in it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Private, so instances come only from create().
   */
  private AppLaunchEventTracker_Factory(
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<com.renvalio.app.prefs.AppPreferences> jePreferencesProvider,
      Provider<com.renvalio.analytics.EventLogger> eventLoggerProvider,
      Provider<com.renvalio.analytics.tracker.JetEventTracker> eventTrackerProvider,
      Provider<SessionProvider> authStateProvider,
      Provider<SharedPreferences> commonPreferencesProvider,
      Provider<CookiesToAnalyticsMapper> cookiesToAnalyticsMapperProvider,
      Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<LocationEnabledChecker> locationCompatUtilProvider,
      Provider<OrientationReader> orientationProvider,
      Provider<EnvironmentResolver> getReleaseTrackProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<AccessibilitySettings> accessibilityProvider, Provider<Application> applicationProvider,
      Provider<AdvertisingIdChecker> advertisementToolProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider,
      Provider<DispatcherSet> dispatchersProvider, Provider<CoroutineScope> scopeProvider) {
    // Stores the providers without checking them, so a null provider shows up as a
    // NullPointerException only when get() reaches it.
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
    // Java evaluates the arguments left to right, so the providers are asked in field order. If
    // one of them throws, the later providers are not called and no tracker is built. Every call
    // resolves all twenty-one values again.
    return newInstance(connectivityCheckerProvider.get(), jePreferencesProvider.get(), eventLoggerProvider.get(), eventTrackerProvider.get(), authStateProvider.get(), commonPreferencesProvider.get(), cookiesToAnalyticsMapperProvider.get(), dataConsentOnHomeFeatureProvider.get(), permissionsCheckerProvider.get(), locationCompatUtilProvider.get(), orientationProvider.get(), getReleaseTrackProvider.get(), countryCodeProvider.get(), accessibilityProvider.get(), applicationProvider.get(), advertisementToolProvider.get(), themeManagerProvider.get(), appConfigurationProvider.get(), optionalTrackingManagerProvider.get(), dispatchersProvider.get(), scopeProvider.get());
  }

  /**
   * Static entry point for obtaining the factory; it forwards the providers to the private
   * constructor and resolves none of them.
   */
  public static AppLaunchEventTracker_Factory create(
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<com.renvalio.app.prefs.AppPreferences> jePreferencesProvider,
      Provider<com.renvalio.analytics.EventLogger> eventLoggerProvider,
      Provider<com.renvalio.analytics.tracker.JetEventTracker> eventTrackerProvider,
      Provider<SessionProvider> authStateProvider,
      Provider<SharedPreferences> commonPreferencesProvider,
      Provider<CookiesToAnalyticsMapper> cookiesToAnalyticsMapperProvider,
      Provider<ConsentFeatureFlags> dataConsentOnHomeFeatureProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<LocationEnabledChecker> locationCompatUtilProvider,
      Provider<OrientationReader> orientationProvider,
      Provider<EnvironmentResolver> getReleaseTrackProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<AccessibilitySettings> accessibilityProvider, Provider<Application> applicationProvider,
      Provider<AdvertisingIdChecker> advertisementToolProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider,
      Provider<DispatcherSet> dispatchersProvider, Provider<CoroutineScope> scopeProvider) {
    return new AppLaunchEventTracker_Factory(connectivityCheckerProvider, jePreferencesProvider, eventLoggerProvider, eventTrackerProvider, authStateProvider, commonPreferencesProvider, cookiesToAnalyticsMapperProvider, dataConsentOnHomeFeatureProvider, permissionsCheckerProvider, locationCompatUtilProvider, orientationProvider, getReleaseTrackProvider, countryCodeProvider, accessibilityProvider, applicationProvider, advertisementToolProvider, themeManagerProvider, appConfigurationProvider, optionalTrackingManagerProvider, dispatchersProvider, scopeProvider);
  }

  /**
   * Builds the tracker from values already in hand, so it needs no providers. If the tracker's
   * constructor changes, this call and the argument list in get() must change with it.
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
      DispatcherSet dispatchers, CoroutineScope scope) {
    return new AppLaunchEventTracker(connectivityChecker, jePreferences, eventLogger, eventTracker, authState, commonPreferences, cookiesToAnalyticsMapper, dataConsentOnHomeFeature, permissionsChecker, locationCompatUtil, orientation, getReleaseTrack, countryCode, accessibility, app, advertisementTool, themeManager, appConfiguration, optionalTrackingManager, dispatchers, scope);
  }
}
