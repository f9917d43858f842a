/*
 * Supplies the OkHttp Cache by passing the Application from its provider to
 * NetworkModule3.provideHttpCache. get() and the static provideHttpCache follow the same path, and
 * a null cache from the module is rejected with a NullPointerException.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;

public final class HttpCacheFactory implements Provider{
  private final NetworkModule3 module;

  private final Provider<Application> provider;

  public HttpCacheFactory(NetworkModule3 module, Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Cache get() {
    // Each call goes back to the module, and this factory keeps no Cache of its own.
    return HttpCacheFactory.provideHttpCache(module, provider.get());
  }

  public static HttpCacheFactory create(NetworkModule3 module,
      Provider<Application> provider) {
    return new HttpCacheFactory(module, provider);
  }

  public static Cache provideHttpCache(NetworkModule3 module, Application application) {
    return Preconditions.checkNotNull(module.provideHttpCache(application));
  }
}
