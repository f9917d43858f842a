/*
 * Supplies the RandomNumbersGenerator returned by DependencyModule.getRandomNumbersGenerator.
 * get() delegates to the static provideRng, which needs only the module.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.rng.RandomNumbersGenerator;

public final class RngFactory implements Provider{
  private final DependencyModule module;

  public RngFactory(DependencyModule module) {
    this.module = module;
  }

  public static RandomNumbersGenerator provideRng(DependencyModule module) {
    // Nothing is kept here, so each get() asks the module again, and a null result throws.
    return Preconditions.checkNotNull(module.getRandomNumbersGenerator());
  }

  @Override
  public RandomNumbersGenerator get() {
    return provideRng(module);
  }

  public static RngFactory create(DependencyModule module) {
    return new RngFactory(module);
  }
}
