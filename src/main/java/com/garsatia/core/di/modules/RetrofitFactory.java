/*
 * Builds a RetrofitProvider through NetworkModule3.provideGarsatiaApi from an OkHttpClient and a
 * base-URL string; it follows the same shape as ApiRetrofitFactory but draws on NetworkModule3
 * instead of NetworkModule2.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.retrofit.RetrofitProvider;

import okhttp3.OkHttpClient;

public final class RetrofitFactory implements Factory<RetrofitProvider> {
  private final NetworkModule3 module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  public RetrofitFactory(NetworkModule3 module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public RetrofitProvider get() {
    // The client is resolved before the base URL, and both are fetched again on each get().
    return provideRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static RetrofitFactory create(NetworkModule3 module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new RetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  public static RetrofitProvider provideRetrofit(NetworkModule3 instance, OkHttpClient client,
      String baseUrl) {
    // A null RetrofitProvider from the module throws NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGarsatiaApi(client, baseUrl));
  }
}
