/*
 * Supplies the AppScope from a held UtilitiesModule without other inputs. get() calls the static
 * method, which asks the module and rejects null; create only wraps the module in a new factory.
 */
package com.renvalio.di.modules;

import coroutines.AppScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilitiesModule_ProvidesAppApplicationScope$di_releaseFactory implements Factory<AppScope> {
  private final UtilitiesModule module;

  public UtilitiesModule_ProvidesAppApplicationScope$di_releaseFactory(UtilitiesModule module) {
    this.module = module;
  }

  @Override
  public AppScope get() {
    return providesAppApplicationScope$di_release(module);
  }

  public static UtilitiesModule_ProvidesAppApplicationScope$di_releaseFactory create(
      UtilitiesModule module) {
    return new UtilitiesModule_ProvidesAppApplicationScope$di_releaseFactory(module);
  }

  public static AppScope providesAppApplicationScope$di_release(UtilitiesModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.providesAppApplicationScope$di_release());
  }
}
