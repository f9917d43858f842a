/*
 * Produces an EventTracker2 from DependencyModule.getEventTracker, feeding it a string, the
 * Application and two EventReporter instances taken from their providers. get() resolves all four
 * providers in constructor order and forwards them to the static provideClientRepository, which
 * rejects a null tracker.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.EventReporter;
import com.garsatia.core.repository.EventTracker2;

public final class ClientRepositoryFactory implements Factory<EventTracker2> {
  private final DependencyModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<EventReporter> remoteProvider;

  /**
   * remoteProvider and localProvider share the type EventReporter, so swapping them at
   * construction would still compile but would hand each reporter to the other's parameter.
   */
  private final Provider<EventReporter> localProvider;

  public ClientRepositoryFactory(DependencyModule module,
      Provider<String> baseUrlProvider, Provider<Application> applicationProvider,
      Provider<EventReporter> remoteProvider, Provider<EventReporter> localProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.applicationProvider = applicationProvider;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public EventTracker2 get() {
    // The value from baseUrlProvider reaches the module as its businessID argument.
    return provideClientRepository(module, baseUrlProvider.get(), applicationProvider.get(), remoteProvider.get(), localProvider.get());
  }

  public static ClientRepositoryFactory create(DependencyModule module,
      Provider<String> baseUrlProvider, Provider<Application> applicationProvider,
      Provider<EventReporter> remoteProvider, Provider<EventReporter> localProvider) {
    return new ClientRepositoryFactory(module, baseUrlProvider, applicationProvider, remoteProvider, localProvider);
  }

  public static EventTracker2 provideClientRepository(DependencyModule instance, String businessID,
      Application application, EventReporter remote, EventReporter local) {
    // A null return from getEventTracker throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.getEventTracker(businessID, application, remote, local));
  }
}
