/*
 * Produces a SessionGenerator by resolving a RandomNumbersGenerator and passing it to
 * DependencyModule.getSessionGenerator; its output is the input type that PayloadFactory needs.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.rng.RandomNumbersGenerator;
import com.garsatia.core.util.session.SessionGenerator;

public final class SessionProviderFactory implements Factory<SessionGenerator> {
  private final DependencyModule module;

  private final Provider<RandomNumbersGenerator> rngProvider;

  public SessionProviderFactory(DependencyModule module,
      Provider<RandomNumbersGenerator> rngProvider) {
    this.module = module;
    this.rngProvider = rngProvider;
  }

  @Override
  public SessionGenerator get() {
    // The RandomNumbersGenerator is fetched on every get(); whether it is shared between
    // generators depends on its provider.
    return provideSession(module, rngProvider.get());
  }

  public static SessionProviderFactory create(DependencyModule module,
      Provider<RandomNumbersGenerator> rngProvider) {
    return new SessionProviderFactory(module, rngProvider);
  }

  public static SessionGenerator provideSession(DependencyModule instance,
      RandomNumbersGenerator randomNumbersGenerator) {
    // Null results throw NullPointerException via checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.getSessionGenerator(randomNumbersGenerator));
  }
}
