/*
 * Builds an AnalyticsTagTool on demand by calling
 * AnalyticsToolModule.providesFacebookAnalyticsTool with an AppComponentConfig and a
 * FacebookWrapper from stored providers. That result is the type
 * AnalyticsModule_ProvidesAnalyticsToolsFactory later asks for through its
 * facebookAnalyticsToolProvider. get() fetches both values fresh on each call and defers to the
 * static method, which throws if the module returns null.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.AnalyticsToolModule;
import com.renvalio.analytics.base.AnalyticsTagTool;
import com.renvalio.analytics.facebook.FacebookWrapper;
import com.renvalio.di.config.AppComponentConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AnalyticsModule_ProvidesFacebookAnalyticsToolFactory implements Factory<AnalyticsTagTool> {
  /**
   * Every get() calls providesFacebookAnalyticsTool on this module instance.
   */
  private final AnalyticsToolModule module;

  /**
   * This provider is asked before the FacebookWrapper provider in get().
   */
  private final Provider<AppComponentConfig> appComponentConfigProvider;

  private final Provider<FacebookWrapper> facebookWrapperProvider;

  public AnalyticsModule_ProvidesFacebookAnalyticsToolFactory(AnalyticsToolModule module,
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<FacebookWrapper> facebookWrapperProvider) {
    this.module = module;
    this.appComponentConfigProvider = appComponentConfigProvider;
    this.facebookWrapperProvider = facebookWrapperProvider;
  }

  /**
   * Wraps both javax.inject.Provider arguments so they fit the dagger.internal.Provider constructor.
   */
  public static AnalyticsModule_ProvidesFacebookAnalyticsToolFactory create(AnalyticsToolModule module,
      javax.inject.Provider<AppComponentConfig> appComponentConfigProvider,
      javax.inject.Provider<FacebookWrapper> facebookWrapperProvider) {
    return new AnalyticsModule_ProvidesFacebookAnalyticsToolFactory(module, Providers.asDaggerProvider(appComponentConfigProvider), Providers.asDaggerProvider(facebookWrapperProvider));
  }

  public static AnalyticsTagTool providesFacebookAnalyticsTool(AnalyticsToolModule instance,
      AppComponentConfig appComponentConfig, FacebookWrapper facebookWrapper) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so a
    // non-null AnalyticsTagTool always comes back.
    return Preconditions.checkNotNullFromProvides(instance.providesFacebookAnalyticsTool(appComponentConfig, facebookWrapper));
  }

  public static AnalyticsModule_ProvidesFacebookAnalyticsToolFactory create(AnalyticsToolModule module,
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<FacebookWrapper> facebookWrapperProvider) {
    // This overload stores dagger.internal.Provider arguments directly, without adapting them.
    return new AnalyticsModule_ProvidesFacebookAnalyticsToolFactory(module, appComponentConfigProvider, facebookWrapperProvider);
  }

  /**
   * The config provider is queried first and the wrapper provider second. If the first lookup
   * throws, the wrapper is never requested.
   */
  @Override
  public AnalyticsTagTool get() {
    return providesFacebookAnalyticsTool(module, appComponentConfigProvider.get(), facebookWrapperProvider.get());
  }
}
