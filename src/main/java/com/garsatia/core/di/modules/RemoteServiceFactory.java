/*
 * Creates a RemoteReportService by resolving a RetrofitProvider and handing it to
 * DependencyModule.getRemoteService; RetrofitProvider is the type that ApiRetrofitFactory and
 * RetrofitFactory build.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.remote.RemoteReportService;
import com.garsatia.core.util.retrofit.RetrofitProvider;

public final class RemoteServiceFactory implements Factory<RemoteReportService> {
  private final DependencyModule module;

  private final Provider<RetrofitProvider> retrofitProvider;

  public RemoteServiceFactory(DependencyModule module,
      Provider<RetrofitProvider> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteReportService get() {
    // The RetrofitProvider is resolved only inside get(), so constructing this factory does not
    // build any HTTP client.
    return provideRemoteService(module, retrofitProvider.get());
  }

  public static RemoteServiceFactory create(DependencyModule module,
      Provider<RetrofitProvider> retrofitProvider) {
    return new RemoteServiceFactory(module, retrofitProvider);
  }

  public static RemoteReportService provideRemoteService(DependencyModule instance,
      RetrofitProvider retrofit) {
    // A null service makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getRemoteService(retrofit));
  }
}
