/*
 * Produces a PayloadGenerator by resolving a SessionGenerator and passing it to
 * DependencyModule.getPayloadGenerator; the SessionGenerator type is the one
 * SessionProviderFactory builds.
 */
package com.garsatia.core.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.garsatia.core.util.payload.PayloadGenerator;
import com.garsatia.core.util.session.SessionGenerator;

public final class PayloadFactory implements Factory<PayloadGenerator> {
  private final DependencyModule module;

  private final Provider<SessionGenerator> sessionProvider;

  public PayloadFactory(DependencyModule module,
      Provider<SessionGenerator> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PayloadGenerator get() {
    // Whether each generator gets a shared or a fresh SessionGenerator depends on that provider,
    // not on this class, since it is queried on every get().
    return providePayload(module, sessionProvider.get());
  }

  public static PayloadFactory create(DependencyModule module,
      Provider<SessionGenerator> sessionProvider) {
    return new PayloadFactory(module, sessionProvider);
  }

  public static PayloadGenerator providePayload(DependencyModule instance,
      SessionGenerator session) {
    // Null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getPayloadGenerator(session));
  }
}
