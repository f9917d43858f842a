/*
 * Exposes a static helper that asks a ContextModule for the device database from a Context and
 * throws if the result is null; subclasses must supply get().
 */
package com.garsatia.core.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.repository.db.AppDatabase;

public abstract class AbstractDatabaseFactory implements Provider{
  public static AppDatabase provideDatabase(ContextModule module, Context context) {
    return Preconditions.checkNotNull(module.provideDeviceDatabase(context));
  }

  @Override
  public abstract Object get();
}
