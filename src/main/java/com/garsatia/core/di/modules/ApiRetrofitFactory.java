/*
 * Supplies a RetrofitProvider by pulling an OkHttpClient and a base-URL string from their
 * providers and passing both to NetworkModule2.getRetrofitClient.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.retrofit.RetrofitProvider;

import okhttp3.OkHttpClient;

public final class ApiRetrofitFactory implements Factory<RetrofitProvider> {
  private final NetworkModule2 coreModule;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public ApiRetrofitFactory(NetworkModule2 coreModule,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    this.coreModule = coreModule;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public RetrofitProvider get() {
    // Both providers are queried on every call and this factory caches nothing, so whether the
    // client and URL are reused depends on those providers and the module.
    return provideApiRetrofit(coreModule, clientProvider.get(), baseUrlProvider.get());
  }

  public static ApiRetrofitFactory create(NetworkModule2 coreModule,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new ApiRetrofitFactory(coreModule, clientProvider, baseUrlProvider);
  }

  public static RetrofitProvider provideApiRetrofit(NetworkModule2 instance, OkHttpClient client,
      String baseUrl) {
    // checkNotNullFromProvides throws a NullPointerException if getRetrofitClient returns null, so
    // a null RetrofitProvider is never handed on.
    return Preconditions.checkNotNullFromProvides(instance.getRetrofitClient(client, baseUrl));
  }
}
