/*
 * Builds a BroadcastsDatabase by fetching the Application from its provider and handing it to
 * BroadcastsDatabaseModule.provideBroadcastsDatabase. get() delegates to the static method, which
 * can also be called without a factory instance.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase;

public final class BroadcastsDatabaseFactory implements Factory<BroadcastsDatabase> {
  private final BroadcastsDatabaseModule module;

  private final Provider<Application> applicationProvider;

  public BroadcastsDatabaseFactory(BroadcastsDatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BroadcastsDatabase get() {
    // The Application is requested again on each get(), and this factory holds no database between
    // calls.
    return provideBroadcastsDatabase(module, applicationProvider.get());
  }

  public static BroadcastsDatabaseFactory create(BroadcastsDatabaseModule module,
      Provider<Application> applicationProvider) {
    return new BroadcastsDatabaseFactory(module, applicationProvider);
  }

  public static BroadcastsDatabase provideBroadcastsDatabase(BroadcastsDatabaseModule instance,
      Application application) {
    // A null database from the module makes checkNotNullFromProvides throw a NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideBroadcastsDatabase(application));
  }
}
