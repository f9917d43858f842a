/*
 * Supplies an OkHttp Interceptor taken from NetworkModule2.getLoggingInterceptor; get() has no
 * dependencies and defers straight to the static method.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class InterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule2 module;

  public InterceptorFactory(NetworkModule2 module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module);
  }

  public static InterceptorFactory create(NetworkModule2 module) {
    return new InterceptorFactory(module);
  }

  public static Interceptor provideInterceptor(NetworkModule2 instance) {
    // A null interceptor is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getLoggingInterceptor());
  }
}
