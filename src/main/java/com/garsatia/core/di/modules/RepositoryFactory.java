/*
 * Supplies an EventReporter by resolving the Application, a string and a RemoteReportService and
 * passing them to DependencyModule.getGarsatiaPackagesRequest. Its output type is the
 * EventReporter that ClientRepositoryFactory takes twice, as remote and local, so which of those
 * slots it fills is decided where the factories are wired.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.EventReporter;
import com.garsatia.core.repository.remote.RemoteReportService;

public final class RepositoryFactory implements Factory<EventReporter> {
  private final DependencyModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<RemoteReportService> remoteServiceProvider;

  public RepositoryFactory(DependencyModule module,
      Provider<Application> applicationProvider, Provider<String> baseUrlProvider,
      Provider<RemoteReportService> remoteServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.remoteServiceProvider = remoteServiceProvider;
  }

  @Override
  public EventReporter get() {
    // Argument order here must match provideRepository: the Application first, then the string,
    // then the service.
    return provideRepository(module, applicationProvider.get(), baseUrlProvider.get(), remoteServiceProvider.get());
  }

  public static RepositoryFactory create(DependencyModule module,
      Provider<Application> applicationProvider, Provider<String> baseUrlProvider,
      Provider<RemoteReportService> remoteServiceProvider) {
    return new RepositoryFactory(module, applicationProvider, baseUrlProvider, remoteServiceProvider);
  }

  public static EventReporter provideRepository(DependencyModule instance,
      Application application, String businessID, RemoteReportService remoteService) {
    // The string read from baseUrlProvider reaches the module as its businessID argument; a null
    // EventReporter throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getGarsatiaPackagesRequest(application, businessID, remoteService));
  }
}
