/*
 * Supplies a SpannableBuilder from a held UtilitiesModule with no other inputs. get() calls the
 * static method, which asks the module and rejects null; create just wraps the module in a new
 * factory.
 */
package com.renvalio.di.modules;

import spannable.SpannableBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilitiesModule_ProvideSpannableBuilder$di_releaseFactory implements Factory<SpannableBuilder> {
  private final UtilitiesModule module;

  public UtilitiesModule_ProvideSpannableBuilder$di_releaseFactory(UtilitiesModule module) {
    this.module = module;
  }

  @Override
  public SpannableBuilder get() {
    return provideSpannableBuilder$di_release(module);
  }

  public static UtilitiesModule_ProvideSpannableBuilder$di_releaseFactory create(
      UtilitiesModule module) {
    return new UtilitiesModule_ProvideSpannableBuilder$di_releaseFactory(module);
  }

  public static SpannableBuilder provideSpannableBuilder$di_release(UtilitiesModule instance) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNull(instance.provideSpannableBuilder$di_release());
  }
}
