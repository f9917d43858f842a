/*
 * Offers a static path to an EventReporter through DependencyModule.getSharingRequest, with any
 * null result rejected by Preconditions.checkNotNull; subclasses must supply get().
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.EventReporter;
import com.garsatia.core.repository.remote.RemoteReportService;

public abstract class AbstractRepositoryFactory implements Provider{
  /**
   * Takes the same arguments as RepositoryFactory.provideRepository, but calls
   * module.getSharingRequest where that one calls getGarsatiaRequest.
   */
  public static EventReporter provideRepository(DependencyModule module, Application application,
      String apiKey, RemoteReportService remoteReportService) {
    // The apiKey and remote service pass straight through to the module, and the class holds no
    // state, so each call goes back to the module.
    return Preconditions.checkNotNull(module.getSharingRequest(application, apiKey, remoteReportService));
  }

  @Override
  public abstract Object get();
}
