/*
 * Builds ApplicationContextsInterceptor for Dagger around an ApplicationContextsProvider from the
 * applicationcontext package. get() resolves that provider and constructs a new interceptor each
 * time it is called.
 */
package com.renvalio.analytics.tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.snowplowtracker.applicationcontext.ApplicationContextsProvider;

public final class ApplicationContextsInterceptor_Factory implements Factory<ApplicationContextsInterceptor> {
  /**
   * This is a Provider rather than an instance, so the ApplicationContextsProvider is obtained
   * only when get() runs, not while the factory is being created.
   */
  private final Provider<ApplicationContextsProvider> applicationContextsProvider;

  private ApplicationContextsInterceptor_Factory(
      Provider<ApplicationContextsProvider> applicationContextsProvider) {
    this.applicationContextsProvider = applicationContextsProvider;
  }

  public static ApplicationContextsInterceptor_Factory create(
      Provider<ApplicationContextsProvider> applicationContextsProvider) {
    return new ApplicationContextsInterceptor_Factory(applicationContextsProvider);
  }

  public static ApplicationContextsInterceptor newInstance(
      ApplicationContextsProvider applicationContextsProvider) {
    return new ApplicationContextsInterceptor(applicationContextsProvider);
  }

  @Override
  public ApplicationContextsInterceptor get() {
    return newInstance(applicationContextsProvider.get());
  }
}
