/*
 * Builds an AnalyticsTools on demand by fetching a FirebaseAnalyticsTool, an AnalyticsTagTool and
 * a BranchAnalyticsTool from stored providers and calling
 * AnalyticsToolModule.providesAnalyticsTools with them. The create overloads and the constructor
 * fix the module and providers. get() then looks up all three and defers to the static method,
 * which rejects a null result. FirebaseAnalyticsTool, AnalyticsTagTool and BranchAnalyticsTool are
 * also the types produced by the Firebase tool, Facebook tool and Branch tool factories in this
 * package.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.di.AnalyticsToolModule;
import com.renvalio.analytics.AnalyticsTools;
import com.renvalio.analytics.analyticstools.BranchAnalyticsTool;
import com.renvalio.analytics.analyticstools.FirebaseAnalyticsTool;
import com.renvalio.analytics.base.AnalyticsTagTool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Combines the Firebase, tag and Branch tools into one AnalyticsTools through AnalyticsToolModule.
 */
public final class AnalyticsModule_ProvidesAnalyticsToolsFactory implements Factory<AnalyticsTools> {
  /**
   * Every get() calls providesAnalyticsTools on this module instance.
   */
  private final AnalyticsToolModule module;

  private final Provider<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider;

  /**
   * This field is typed AnalyticsTagTool, and its value fills the facebookAnalyticsTool parameter
   * of the module method.
   */
  private final Provider<AnalyticsTagTool> facebookAnalyticsToolProvider;

  private final Provider<BranchAnalyticsTool> branchAnalyticsToolProvider;

  public AnalyticsModule_ProvidesAnalyticsToolsFactory(AnalyticsToolModule module,
      Provider<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider,
      Provider<AnalyticsTagTool> facebookAnalyticsToolProvider,
      Provider<BranchAnalyticsTool> branchAnalyticsToolProvider) {
    this.module = module;
    this.firebaseAnalyticsToolProvider = firebaseAnalyticsToolProvider;
    this.facebookAnalyticsToolProvider = facebookAnalyticsToolProvider;
    this.branchAnalyticsToolProvider = branchAnalyticsToolProvider;
  }

  /**
   * Wraps each javax.inject.Provider so it fits the dagger.internal.Provider constructor parameters.
   */
  public static AnalyticsModule_ProvidesAnalyticsToolsFactory create(AnalyticsToolModule module,
      javax.inject.Provider<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider,
      javax.inject.Provider<AnalyticsTagTool> facebookAnalyticsToolProvider,
      javax.inject.Provider<BranchAnalyticsTool> branchAnalyticsToolProvider) {
    return new AnalyticsModule_ProvidesAnalyticsToolsFactory(module, Providers.asDaggerProvider(firebaseAnalyticsToolProvider), Providers.asDaggerProvider(facebookAnalyticsToolProvider), Providers.asDaggerProvider(branchAnalyticsToolProvider));
  }

  public static AnalyticsTools providesAnalyticsTools(AnalyticsToolModule instance,
      FirebaseAnalyticsTool firebaseAnalyticsTool, AnalyticsTagTool facebookAnalyticsTool,
      BranchAnalyticsTool branchAnalyticsTool) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
    // passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.providesAnalyticsTools(firebaseAnalyticsTool, facebookAnalyticsTool, branchAnalyticsTool));
  }

  public static AnalyticsModule_ProvidesAnalyticsToolsFactory create(AnalyticsToolModule module,
      Provider<FirebaseAnalyticsTool> firebaseAnalyticsToolProvider,
      Provider<AnalyticsTagTool> facebookAnalyticsToolProvider,
      Provider<BranchAnalyticsTool> branchAnalyticsToolProvider) {
    // Use this overload when the providers are already dagger.internal.Provider, since it stores
    // them unwrapped.
    return new AnalyticsModule_ProvidesAnalyticsToolsFactory(module, firebaseAnalyticsToolProvider, facebookAnalyticsToolProvider, branchAnalyticsToolProvider);
  }

  /**
   * Each call asks the three providers again, in the order firebase, tag, branch. Nothing is
   * cached, so repeated calls also repeat the module call.
   */
  @Override
  public AnalyticsTools get() {
    return providesAnalyticsTools(module, firebaseAnalyticsToolProvider.get(), facebookAnalyticsToolProvider.get(), branchAnalyticsToolProvider.get());
  }
}
