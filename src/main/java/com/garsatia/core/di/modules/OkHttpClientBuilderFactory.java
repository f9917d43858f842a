/*
 * Builds an OkHttpClient by resolving two Interceptor providers and passing the pair, in order, to
 * NetworkModule2.getHttpClient, then rejects a null client.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientBuilderFactory implements Factory<OkHttpClient> {
  private final NetworkModule2 coreModule;

  private final Provider<Interceptor> interceptorProvider;

  /**
   * Both providers have the type Interceptor, so only their position decides which reaches
   * getHttpClient's first parameter and which its second; swapping them at construction compiles
   * without complaint.
   */
  private final Provider<Interceptor> secondInterceptorProvider;

  public OkHttpClientBuilderFactory(NetworkModule2 coreModule,
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> secondInterceptorProvider) {
    this.coreModule = coreModule;
    this.interceptorProvider = interceptorProvider;
    this.secondInterceptorProvider = secondInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(coreModule, interceptorProvider.get(), secondInterceptorProvider.get());
  }

  public static OkHttpClientBuilderFactory create(NetworkModule2 coreModule,
      Provider<Interceptor> interceptorProvider,
      Provider<Interceptor> secondInterceptorProvider) {
    return new OkHttpClientBuilderFactory(coreModule, interceptorProvider, secondInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule2 instance, Interceptor interceptor,
      Interceptor secondInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException when getHttpClient returns null.
    return Preconditions.checkNotNullFromProvides(instance.getHttpClient(interceptor, secondInterceptor));
  }
}
