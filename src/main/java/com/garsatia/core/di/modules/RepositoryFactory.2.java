/*
 * Resolves an Application, a key string and a RemoteReportService from three ClientDto suppliers
 * and hands them to DependencyModule.getGarsatiaRequest to obtain the EventReporter. The static
 * provideRepository does the module call and the null check, and get() only feeds it the freshly
 * resolved values.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import providers.ClientDto;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.EventReporter;
import com.garsatia.core.repository.remote.RemoteReportService;

/**
 * Supplies an EventReporter from module.getGarsatiaRequest. All three providers are queried again
 * on every get(), and this factory stores none of their values.
 */
public final class RepositoryFactory implements Provider{
  private final DependencyModule module;

  private final ClientDto<Application> applicationProvider;

  /**
   * Its value reaches the module as the apiKey argument, not as any kind of name.
   */
  private final ClientDto<String> nameProvider;

  private final ClientDto<RemoteReportService> remoteProvider;

  public RepositoryFactory(DependencyModule module, ClientDto<Application> applicationProvider,
      ClientDto<String> nameProvider, ClientDto<RemoteReportService> remoteProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.nameProvider = nameProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public EventReporter get() {
    // Arguments are resolved in the order application, key, remote service. An exception from one
    // supplier stops the later ones from being read.
    return RepositoryFactory.provideRepository(module, applicationProvider.get(), nameProvider.get(), remoteProvider.get());
  }

  public static RepositoryFactory create(DependencyModule module,
      ClientDto<Application> applicationProvider, ClientDto<String> nameProvider,
      ClientDto<RemoteReportService> remoteProvider) {
    return new RepositoryFactory(module, applicationProvider, nameProvider, remoteProvider);
  }

  public static EventReporter provideRepository(DependencyModule module, Application application,
      String apiKey, RemoteReportService remoteReportService) {
    // A null EventReporter from the module throws NullPointerException here instead of reaching a
    // dependent.
    return Preconditions.checkNotNull(module.getGarsatiaRequest(application, apiKey, remoteReportService));
  }
}
