/*
 * Supplies the OkHttp Interceptor returned by NetworkModule3.provideDefaultInterceptor, which
 * takes no inputs. get() simply calls the static provideInterceptor, which rejects a null
 * interceptor.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class InterceptorProviderFactory implements Provider{
  private final NetworkModule3 module;

  public InterceptorProviderFactory(NetworkModule3 module) {
    this.module = module;
  }

  public static Interceptor provideInterceptor(NetworkModule3 module) {
    // This is the default interceptor. The aux one comes from SecondaryInterceptorFactory on the
    // same module type.
    return Preconditions.checkNotNull(module.provideDefaultInterceptor());
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(module);
  }

  public static InterceptorProviderFactory create(NetworkModule3 module) {
    return new InterceptorProviderFactory(module);
  }
}
