/*
 * Supplies an IntentNavigationLogger straight from a held UtilitiesModule, with no other inputs.
 * get() calls the static method, which asks the module for the logger and rejects a null result;
 * create simply wraps the module in a new factory.
 */
package com.renvalio.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import intentnavigation.IntentNavigationLogger;

public final class UtilitiesModule_ProvideIntentNavigationLogger$di_releaseFactory implements Factory<IntentNavigationLogger> {
  private final UtilitiesModule module;

  public UtilitiesModule_ProvideIntentNavigationLogger$di_releaseFactory(UtilitiesModule module) {
    this.module = module;
  }

  @Override
  public IntentNavigationLogger get() {
    return provideIntentNavigationLogger$di_release(module);
  }

  public static UtilitiesModule_ProvideIntentNavigationLogger$di_releaseFactory create(
      UtilitiesModule module) {
    return new UtilitiesModule_ProvideIntentNavigationLogger$di_releaseFactory(module);
  }

  public static IntentNavigationLogger provideIntentNavigationLogger$di_release(UtilitiesModule instance) {
    // Dagger's checkNotNull throws NullPointerException if the module yields null.
    return Preconditions.checkNotNull(instance.provideIntentNavigationLogger$di_release());
  }
}
