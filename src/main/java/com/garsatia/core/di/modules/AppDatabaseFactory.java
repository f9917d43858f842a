/*
 * Supplies the AppDatabase by taking the Application from its provider and handing it to
 * DatabaseModule.provideAppDatabase. get() delegates to the static provideAppDatabase, which
 * callers with an Application in hand can also use directly.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.db.AppDatabase;

public final class AppDatabaseFactory implements Provider{
  private final DatabaseModule module;

  private final Provider<Application> provider;

  public AppDatabaseFactory(DatabaseModule module, Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AppDatabase get() {
    // No database is held here, so whether repeated calls share one instance rests on the module
    // and the Application provider.
    return AppDatabaseFactory.provideAppDatabase(module, provider.get());
  }

  public static AppDatabaseFactory create(DatabaseModule module,
      Provider<Application> provider) {
    return new AppDatabaseFactory(module, provider);
  }

  public static AppDatabase provideAppDatabase(DatabaseModule module, Application application) {
    return Preconditions.checkNotNull(module.provideAppDatabase(application));
  }
}
