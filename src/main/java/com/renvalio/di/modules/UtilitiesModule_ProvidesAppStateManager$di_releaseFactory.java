/*
 * Supplies an AppStateManager from a held UtilitiesModule without other inputs. get() calls the
 * static method, which asks the module and rejects null; create only wraps the module in a new
 * factory.
 */
package com.renvalio.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import appstate.AppStateManager;

public final class UtilitiesModule_ProvidesAppStateManager$di_releaseFactory implements Factory<AppStateManager> {
  private final UtilitiesModule module;

  public UtilitiesModule_ProvidesAppStateManager$di_releaseFactory(UtilitiesModule module) {
    this.module = module;
  }

  @Override
  public AppStateManager get() {
    return providesAppStateManager$di_release(module);
  }

  public static UtilitiesModule_ProvidesAppStateManager$di_releaseFactory create(
      UtilitiesModule module) {
    return new UtilitiesModule_ProvidesAppStateManager$di_releaseFactory(module);
  }

  public static AppStateManager providesAppStateManager$di_release(UtilitiesModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.providesAppStateManager$di_release());
  }
}
