package com.garsatia.core.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

/**
 * Calls createSecondaryInterceptor. Its return type is the same as InterceptorProviderFactory's,
 * which calls createInterceptor instead.
 */
public final class SecondaryInterceptorFactory implements Provider{
  private final NetworkModule3 module;

  public SecondaryInterceptorFactory(NetworkModule3 module) {
    this.module = module;
  }

  public static Interceptor provideSecondaryInterceptor(NetworkModule3 module) {
    return Preconditions.checkNotNull(module.provideAuxInterceptor());
  }

  @Override
  public Interceptor get() {
    return provideSecondaryInterceptor(module);
  }

  public static SecondaryInterceptorFactory create(NetworkModule3 module) {
    return new SecondaryInterceptorFactory(module);
  }
}
