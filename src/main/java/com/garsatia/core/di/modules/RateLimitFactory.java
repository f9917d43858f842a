/*
 * Supplies a RateLimiterApi by passing the DispatcherProvider from its provider into
 * DependencyModule.getRateLimiter. get() and the static provideRateLimit share that path, and the
 * static form serves callers that already hold a DispatcherProvider.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.coroutines.DispatcherProvider;
import com.garsatia.core.util.ratelimit.RateLimiterApi;

public final class RateLimitFactory implements Provider{
  private final DependencyModule module;

  private final Provider<DispatcherProvider> provider;

  public RateLimitFactory(DependencyModule module, Provider<DispatcherProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public RateLimiterApi get() {
    // The dispatcher provider is resolved on every call and no limiter is cached, so any sharing
    // of limiter state rests on the module.
    return RateLimitFactory.provideRateLimit(module, provider.get());
  }

  public static RateLimitFactory create(DependencyModule module,
      Provider<DispatcherProvider> provider) {
    return new RateLimitFactory(module, provider);
  }

  public static RateLimiterApi provideRateLimit(DependencyModule module,
      DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNull(module.getRateLimiter(dispatcherProvider));
  }
}
