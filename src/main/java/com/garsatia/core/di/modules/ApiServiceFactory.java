/*
 * Supplies a RemoteReportService by taking a RetrofitProvider from the injected provider and
 * handing it to NetworkModule2.getRemoteService. get() and the static provideApiService share that
 * path, so a caller that already holds a RetrofitProvider can use the static form without a
 * factory instance.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.remote.RemoteReportService;
import com.garsatia.core.util.retrofit.RetrofitProvider;

public final class ApiServiceFactory implements Provider{
  private final NetworkModule2 module;

  private final Provider<RetrofitProvider> provider;

  public ApiServiceFactory(NetworkModule2 module, Provider<RetrofitProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public RemoteReportService get() {
    // The RetrofitProvider is fetched on every call and nothing is cached here, so any reuse
    // depends on the upstream provider.
    return  ApiServiceFactory.provideApiService(module, provider.get());
  }

  public static ApiServiceFactory create(NetworkModule2 module,
      Provider<RetrofitProvider> provider) {
    return new ApiServiceFactory(module, provider);
  }

  public static RemoteReportService provideApiService(NetworkModule2 module,
      RetrofitProvider retrofitProvider) {
    // A null service from the module throws NullPointerException here and never reaches a
    // dependent.
    return Preconditions.checkNotNull(module.getRemoteService(retrofitProvider));
  }
}
