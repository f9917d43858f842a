/*
 * Supplies a DispatcherProvider from DependencyModule.getCoroutineContextProvider with no other
 * inputs; it binds the same type as CoroutineContextFactory but through a different module and
 * method.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garsatia.core.util.coroutines.DispatcherProvider;

public final class CoroutineDispatchersFactory implements Factory<DispatcherProvider> {
  private final DependencyModule module;

  public CoroutineDispatchersFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public DispatcherProvider get() {
    return provideCoroutineDispatchers(module);
  }

  public static CoroutineDispatchersFactory create(DependencyModule module) {
    return new CoroutineDispatchersFactory(module);
  }

  public static DispatcherProvider provideCoroutineDispatchers(DependencyModule instance) {
    // A null result throws NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.getCoroutineContextProvider());
  }
}
