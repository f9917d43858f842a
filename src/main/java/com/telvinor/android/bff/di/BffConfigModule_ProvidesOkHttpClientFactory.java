/*
 * Supplies an OkHttpClient to Dagger by resolving a HeaderInterceptor and an
 * HttpLoggingInterceptor from their providers and passing both to
 * BffConfigModule.INSTANCE.providesOkHttpClient. get() resolves the providers first, while the
 * static providesOkHttpClient can be called directly with instances the caller already has.
 */
package com.telvinor.android.bff.di;

import com.telvinor.android.bff.common.interceptors.HeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class BffConfigModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public BffConfigModule_ProvidesOkHttpClientFactory(
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are queried on every call, so whether repeated calls share a client or
    // interceptors depends on how those providers are scoped.
    return providesOkHttpClient(headerInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static BffConfigModule_ProvidesOkHttpClientFactory create(
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new BffConfigModule_ProvidesOkHttpClientFactory(headerInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient providesOkHttpClient(HeaderInterceptor headerInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no caller ever receives a null client.
    return Preconditions.checkNotNullFromProvides(BffConfigModule.INSTANCE.providesOkHttpClient(headerInterceptor, loggingInterceptor));
  }
}
