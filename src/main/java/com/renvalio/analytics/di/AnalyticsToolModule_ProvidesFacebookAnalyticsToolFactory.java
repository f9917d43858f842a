/*
 * Produces an AnalyticsTagTool for Dagger by passing the app component config and a
 * FacebookWrapper to AnalyticsToolModule.providesFacebookAnalyticsTool and null-checking what
 * comes back. Each get() resolves both inputs again, and the factory keeps nothing besides the two
 * providers.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.base.AnalyticsTagTool;
import com.renvalio.analytics.facebook.FacebookWrapper;
import com.renvalio.di.config.AppComponentConfig;

public final class AnalyticsToolModule_ProvidesFacebookAnalyticsToolFactory implements Factory<AnalyticsTagTool> {
  private final Provider<AppComponentConfig> appComponentConfigProvider;

  private final Provider<FacebookWrapper> facebookWrapperProvider;

  private AnalyticsToolModule_ProvidesFacebookAnalyticsToolFactory(
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<FacebookWrapper> facebookWrapperProvider) {
    this.appComponentConfigProvider = appComponentConfigProvider;
    this.facebookWrapperProvider = facebookWrapperProvider;
  }

  @Override
  public AnalyticsTagTool get() {
    // The config is resolved before the wrapper because arguments are evaluated left to right; a
    // provider that throws stops the call before the module runs.
    return providesFacebookAnalyticsTool(appComponentConfigProvider.get(), facebookWrapperProvider.get());
  }

  public static AnalyticsToolModule_ProvidesFacebookAnalyticsToolFactory create(
      Provider<AppComponentConfig> appComponentConfigProvider,
      Provider<FacebookWrapper> facebookWrapperProvider) {
    return new AnalyticsToolModule_ProvidesFacebookAnalyticsToolFactory(appComponentConfigProvider, facebookWrapperProvider);
  }

  public static AnalyticsTagTool providesFacebookAnalyticsTool(
      AppComponentConfig appComponentConfig, FacebookWrapper facebookWrapper) {
    // Rejects a null tool with NullPointerException, so consumers of this binding can rely on
    // getting a value.
    return Preconditions.checkNotNullFromProvides(AnalyticsToolModule.INSTANCE.providesFacebookAnalyticsTool(appComponentConfig, facebookWrapper));
  }
}
