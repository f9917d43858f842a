/*
 * Combines three analytics tools into one AnalyticsTools for Dagger. get() resolves a
 * FirebaseAnalyticsTool, an AnalyticsTagTool and a BranchAnalyticsTool from their providers and
 * passes them, in that order, to AnalyticsToolModule.providesAnalyticsTools. The static path then
 * refuses a null result. The factory stores only the providers and keeps no built value between
 * calls.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.AnalyticsTools;
import com.renvalio.analytics.analyticstools.BranchAnalyticsTool;
import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool;
import com.renvalio.analytics.base.AnalyticsTagTool;

public final class AnalyticsToolModule_ProvidesAnalyticsToolsFactory implements Factory<AnalyticsTools> {
  private final Provider<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider;

  /**
   * Typed as the general AnalyticsTagTool rather than a concrete class, so any binding of that
   * type fills the second argument.
   */
  private final Provider<AnalyticsTagTool> facebookAnalyticsToolProvider;

  private final Provider<BranchAnalyticsTool> branchAnalyticsToolProvider;

  private AnalyticsToolModule_ProvidesAnalyticsToolsFactory(
      Provider<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider,
      Provider<AnalyticsTagTool> facebookAnalyticsToolProvider,
      Provider<BranchAnalyticsTool> branchAnalyticsToolProvider) {
    this.firebaseAnalyticsToolProvider = firebaseAnalyticsToolProvider;
    this.facebookAnalyticsToolProvider = facebookAnalyticsToolProvider;
    this.branchAnalyticsToolProvider = branchAnalyticsToolProvider;
  }

  @Override
  public AnalyticsTools get() {
    // Java evaluates arguments left to right, so the Firebase provider is asked first, then the
    // tag tool, then Branch; a failure stops the later ones.
    return providesAnalyticsTools(firebaseAnalyticsToolProvider.get(), facebookAnalyticsToolProvider.get(), branchAnalyticsToolProvider.get());
  }

  public static AnalyticsToolModule_ProvidesAnalyticsToolsFactory create(
      Provider<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider,
      Provider<AnalyticsTagTool> facebookAnalyticsToolProvider,
      Provider<BranchAnalyticsTool> branchAnalyticsToolProvider) {
    return new AnalyticsToolModule_ProvidesAnalyticsToolsFactory(firebaseAnalyticsToolProvider, facebookAnalyticsToolProvider, branchAnalyticsToolProvider);
  }

  public static AnalyticsTools providesAnalyticsTools(
      FirebaseAnalyticsTool firebaseAnalyticsTool, AnalyticsTagTool facebookAnalyticsTool,
      BranchAnalyticsTool branchAnalyticsTool) {
    return Preconditions.checkNotNullFromProvides(AnalyticsToolModule.INSTANCE.providesAnalyticsTools(firebaseAnalyticsTool, facebookAnalyticsTool, branchAnalyticsTool));
  }
}
