/*
 * Supplies a NavigationLogger from a held UtilitiesModule with no dependencies. get() calls the
 * static method, which asks the module and rejects null; create only wraps the module in a new
 * factory.
 */
package com.renvalio.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigation.NavigationLogger;

public final class UtilitiesModule_ProvideNavigationLogger$di_releaseFactory implements Factory<NavigationLogger> {
  private final UtilitiesModule module;

  public UtilitiesModule_ProvideNavigationLogger$di_releaseFactory(UtilitiesModule module) {
    this.module = module;
  }

  @Override
  public NavigationLogger get() {
    return provideNavigationLogger$di_release(module);
  }

  public static UtilitiesModule_ProvideNavigationLogger$di_releaseFactory create(
      UtilitiesModule module) {
    return new UtilitiesModule_ProvideNavigationLogger$di_releaseFactory(module);
  }

  public static NavigationLogger provideNavigationLogger$di_release(UtilitiesModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.provideNavigationLogger$di_release());
  }
}
