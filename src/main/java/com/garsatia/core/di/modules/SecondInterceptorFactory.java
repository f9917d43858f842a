/*
 * Supplies the Interceptor returned by NetworkModule2.getNetworkingInterceptor, the counterpart of
 * InterceptorFactory's logging interceptor from the same module.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class SecondInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule2 module;

  public SecondInterceptorFactory(NetworkModule2 module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideSecondInterceptor(module);
  }

  public static SecondInterceptorFactory create(NetworkModule2 module) {
    return new SecondInterceptorFactory(module);
  }

  public static Interceptor provideSecondInterceptor(NetworkModule2 instance) {
    // A null interceptor is turned into a NullPointerException by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.getNetworkingInterceptor());
  }
}
