/*
 * Supplies a DispatcherProvider by calling NetworkModule2.getCoroutineProvider each time get()
 * runs; it needs no other dependencies.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garsatia.core.util.coroutines.DispatcherProvider;

public final class CoroutineContextFactory implements Factory<DispatcherProvider> {
  private final NetworkModule2 module;

  public CoroutineContextFactory(NetworkModule2 module) {
    this.module = module;
  }

  @Override
  public DispatcherProvider get() {
    return provideCoroutineContext(module);
  }

  public static CoroutineContextFactory create(NetworkModule2 module) {
    return new CoroutineContextFactory(module);
  }

  public static DispatcherProvider provideCoroutineContext(NetworkModule2 instance) {
    // A null DispatcherProvider from the module is turned into a NullPointerException rather than
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.getCoroutineProvider());
  }
}
