/*
 * Builds a BranchIoWrapper on demand from eight dependencies: app component config, Application,
 * build config, preferences, BrazeDeviceId, AnalyticsLogger and two Branch config objects. It does
 * so by calling AnalyticsModule.providesBranchIoInitialiser. The constructor, both create
 * overloads, the static method and get() all list the dependencies in one fixed order, so adding,
 * removing or reordering one means changing all five together. get() fetches each value from its
 * provider and defers to the static method, which throws if the module returns null. Nothing is
 * cached, so each get() repeats all eight lookups.
 */
package com.renvalio.di.modules;

import android.app.Application;

import com.renvalio.analytics.AnalyticsLogger;
import com.renvalio.analytics.branchio.BranchDmaForEeaCountryConfig;
import com.renvalio.analytics.branchio.BranchIoApiKeyPackageNameConfig;
import com.renvalio.analytics.branchio.BranchIoWrapper;
import com.renvalio.app.prefs.RenvaLioPreferences;
import com.renvalio.braze.BrazeDeviceId;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.di.config.JetBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AnalyticsModule_ProvidesBranchIoInitialiserFactory implements Factory<BranchIoWrapper> {
  /**
   * Every get() calls providesBranchIoInitialiser on this module instance.
   */
  private final AnalyticsModule module;

  /**
   * This provider is asked first in get(). Each field after it is asked in the order the fields
   * are declared.
   */
  private final Provider<AppComponentConfig> appComponentConfigProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<JetBuildConfig> jetBuildConfigProvider;

  private final Provider<RenvaLioPreferences> renvaLioPreferencesProvider;

  /**
   * This provider supplies the BrazeDeviceId value that is passed in the getBrazeDeviceId
   * parameter position.
   */
  private final Provider<BrazeDeviceId> getBrazeDeviceIdProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * This provider is asked seventh in get(), after the AnalyticsLogger provider.
   */
  private final Provider<BranchIoApiKeyPackageNameConfig> branchIoApiKeyPackageNameConfigProvider;

  /**
   * This provider is asked last in get(), so its lookup runs only if all seven earlier ones
   * succeed.
   */
  private final Provider<BranchDmaForEeaCountryConfig> branchDmaForEeaCountryConfigProvider;

  public AnalyticsModule_ProvidesBranchIoInitialiserFactory(AnalyticsModule module,
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<Application> applicationProvider,
      Provider<JetBuildConfig> jetBuildConfigProvider,
      Provider<RenvaLioPreferences> renvaLioPreferencesProvider,
      Provider<BrazeDeviceId> getBrazeDeviceIdProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<BranchIoApiKeyPackageNameConfig> branchIoApiKeyPackageNameConfigProvider,
      Provider<BranchDmaForEeaCountryConfig> branchDmaForEeaCountryConfigProvider) {
    // All nine references are stored as given, with no null checks, so a null provider fails only
    // when get() reaches it.
    this.module = module;
    this.appComponentConfigProvider = appComponentConfigProvider;
    this.applicationProvider = applicationProvider;
    this.jetBuildConfigProvider = jetBuildConfigProvider;
    this.renvaLioPreferencesProvider = renvaLioPreferencesProvider;
    this.getBrazeDeviceIdProvider = getBrazeDeviceIdProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.branchIoApiKeyPackageNameConfigProvider = branchIoApiKeyPackageNameConfigProvider;
    this.branchDmaForEeaCountryConfigProvider = branchDmaForEeaCountryConfigProvider;
  }

  /**
   * Wraps all eight javax.inject.Provider arguments with Providers.asDaggerProvider so they fit the
   * dagger.internal.Provider constructor.
   */
  public static AnalyticsModule_ProvidesBranchIoInitialiserFactory create(AnalyticsModule module,
      javax.inject.Provider<AppComponentConfig> appComponentConfigProvider,
      javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<JetBuildConfig> jetBuildConfigProvider,
      javax.inject.Provider<RenvaLioPreferences> renvaLioPreferencesProvider,
      javax.inject.Provider<BrazeDeviceId> getBrazeDeviceIdProvider,
      javax.inject.Provider<AnalyticsLogger> analyticsLoggerProvider,
      javax.inject.Provider<BranchIoApiKeyPackageNameConfig> branchIoApiKeyPackageNameConfigProvider,
      javax.inject.Provider<BranchDmaForEeaCountryConfig> branchDmaForEeaCountryConfigProvider) {
    // Each argument is adapted separately, keeping its position, so the stored providers line up
    // with the constructor parameters.
    return new AnalyticsModule_ProvidesBranchIoInitialiserFactory(module, Providers.asDaggerProvider(appComponentConfigProvider), Providers.asDaggerProvider(applicationProvider), Providers.asDaggerProvider(jetBuildConfigProvider), Providers.asDaggerProvider(renvaLioPreferencesProvider), Providers.asDaggerProvider(getBrazeDeviceIdProvider), Providers.asDaggerProvider(analyticsLoggerProvider), Providers.asDaggerProvider(branchIoApiKeyPackageNameConfigProvider), Providers.asDaggerProvider(branchDmaForEeaCountryConfigProvider));
  }

  public static BranchIoWrapper providesBranchIoInitialiser(AnalyticsModule instance,
      AppComponentConfig appComponentConfig, Application application,
      JetBuildConfig jetBuildConfig, RenvaLioPreferences renvaLioPreferences,
      BrazeDeviceId getBrazeDeviceId, AnalyticsLogger analyticsLogger,
      BranchIoApiKeyPackageNameConfig branchIoApiKeyPackageNameConfig,
      BranchDmaForEeaCountryConfig branchDmaForEeaCountryConfig) {
    // The dependencies are passed to the module in the same order as the parameters. If the module
    // returns null, checkNotNullFromProvides throws NullPointerException rather than handing null
    // on.
    return Preconditions.checkNotNullFromProvides(instance.providesBranchIoInitialiser(appComponentConfig, application, jetBuildConfig, renvaLioPreferences, getBrazeDeviceId, analyticsLogger, branchIoApiKeyPackageNameConfig, branchDmaForEeaCountryConfig));
  }

  public static AnalyticsModule_ProvidesBranchIoInitialiserFactory create(AnalyticsModule module,
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<Application> applicationProvider,
      Provider<JetBuildConfig> jetBuildConfigProvider,
      Provider<RenvaLioPreferences> renvaLioPreferencesProvider,
      Provider<BrazeDeviceId> getBrazeDeviceIdProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<BranchIoApiKeyPackageNameConfig> branchIoApiKeyPackageNameConfigProvider,
      Provider<BranchDmaForEeaCountryConfig> branchDmaForEeaCountryConfigProvider) {
    // This overload is chosen when all eight arguments are typed as dagger.internal.Provider, and
    // it stores them unadapted.
    return new AnalyticsModule_ProvidesBranchIoInitialiserFactory(module, appComponentConfigProvider, applicationProvider, jetBuildConfigProvider, renvaLioPreferencesProvider, getBrazeDeviceIdProvider, analyticsLoggerProvider, branchIoApiKeyPackageNameConfigProvider, branchDmaForEeaCountryConfigProvider);
  }

  /**
   * Java evaluates the eight provider lookups left to right, matching the field order. If one
   * throws, the lookups after it are skipped and the module is not called.
   */
  @Override
  public BranchIoWrapper get() {
    return providesBranchIoInitialiser(module, appComponentConfigProvider.get(), applicationProvider.get(), jetBuildConfigProvider.get(), renvaLioPreferencesProvider.get(), getBrazeDeviceIdProvider.get(), analyticsLoggerProvider.get(), branchIoApiKeyPackageNameConfigProvider.get(), branchDmaForEeaCountryConfigProvider.get());
  }
}
