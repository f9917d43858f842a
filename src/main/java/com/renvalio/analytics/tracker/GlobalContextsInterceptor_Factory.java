/*
 * Wraps GlobalContextsProvider, which combines the platform, user and consent contexts, into a
 * GlobalContextsInterceptor. Each get() resolves the provider and constructs a fresh interceptor
 * through newInstance.
 */
package com.renvalio.analytics.tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextsProvider;

public final class GlobalContextsInterceptor_Factory implements Factory<GlobalContextsInterceptor> {
  private final Provider<GlobalContextsProvider> globalContextsProvider;

  private GlobalContextsInterceptor_Factory(
      Provider<GlobalContextsProvider> globalContextsProvider) {
    this.globalContextsProvider = globalContextsProvider;
  }

  public static GlobalContextsInterceptor_Factory create(
      Provider<GlobalContextsProvider> globalContextsProvider) {
    return new GlobalContextsInterceptor_Factory(globalContextsProvider);
  }

  /**
   * Static entry point for callers that already hold a GlobalContextsProvider. It adds no checks,
   * so a null argument reaches the constructor unchanged.
   */
  public static GlobalContextsInterceptor newInstance(GlobalContextsProvider globalContextsProvider) {
    return new GlobalContextsInterceptor(globalContextsProvider);
  }

  @Override
  public GlobalContextsInterceptor get() {
    return newInstance(globalContextsProvider.get());
  }
}
