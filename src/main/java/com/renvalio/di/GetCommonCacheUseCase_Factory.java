/*
 * Supplies GetCommonCacheUseCase instances built from an Application. create() wraps an
 * Application provider, and get() reads it and passes the result to newInstance(). newInstance()
 * calls the constructor directly, so a caller that already holds an Application can skip the
 * provider.
 */
package com.renvalio.di;

import android.app.Application;

import dagger.internal.Provider;

public final class GetCommonCacheUseCase_Factory implements Provider<GetCommonCacheUseCase> {
  private final Provider<Application> applicationProvider;

  private GetCommonCacheUseCase_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static GetCommonCacheUseCase_Factory create(
      Provider<Application> applicationProvider) {
    return new GetCommonCacheUseCase_Factory(applicationProvider);
  }

  public static GetCommonCacheUseCase newInstance(Application application) {
    return new GetCommonCacheUseCase(application);
  }

  @Override
  public GetCommonCacheUseCase get() {
    return newInstance(applicationProvider.get());
  }
}
