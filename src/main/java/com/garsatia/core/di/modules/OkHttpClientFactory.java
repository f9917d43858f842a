/*
 * Builds an OkHttpClient through NetworkModule3.provideOkHttpClient from the Application, an
 * okhttp3 Cache and two Interceptor values, all resolved from providers on each get(). It binds
 * the same OkHttpClient type as OkHttpClientBuilderFactory, but through a different module and
 * with the application and cache added as inputs.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule3 module;

  private final Provider<Application> applicationProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Interceptor> interceptorProvider;

  /**
   * Shares its type with interceptorProvider, so the two are told apart only by constructor
   * position.
   */
  private final Provider<Interceptor> secondInterceptorProvider;

  public OkHttpClientFactory(NetworkModule3 module,
      Provider<Application> applicationProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> secondInterceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
    this.secondInterceptorProvider = secondInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated in the order application, cache, interceptor, second interceptor; an
    // exception from one stops the later providers from being queried.
    return provideOkHttpClient(module, applicationProvider.get(), cacheProvider.get(), interceptorProvider.get(), secondInterceptorProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule3 module,
      Provider<Application> applicationProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> secondInterceptorProvider) {
    return new OkHttpClientFactory(module, applicationProvider, cacheProvider, interceptorProvider, secondInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule3 instance, Application application,
      Cache cache, Interceptor interceptor, Interceptor secondInterceptor) {
    // A null client from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(application, cache, interceptor, secondInterceptor));
  }
}
