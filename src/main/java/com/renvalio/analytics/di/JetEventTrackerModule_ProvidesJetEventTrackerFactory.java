/*
 * Creates a JetEventTracker for Dagger by passing a CoroutineScope to
 * JetEventTrackerModule.providesJetEventTracker and null-checking what comes back.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.tracker.JetEventTracker;

import kotlinx.coroutines.CoroutineScope;

public final class JetEventTrackerModule_ProvidesJetEventTrackerFactory implements Factory<JetEventTracker> {
  /**
   * Scope provider, read on each get(); the factory never creates or cancels a scope itself.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private JetEventTrackerModule_ProvidesJetEventTrackerFactory(
      Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public JetEventTracker get() {
    return providesJetEventTracker(scopeProvider.get());
  }

  public static JetEventTrackerModule_ProvidesJetEventTrackerFactory create(
      Provider<CoroutineScope> scopeProvider) {
    return new JetEventTrackerModule_ProvidesJetEventTrackerFactory(scopeProvider);
  }

  public static JetEventTracker providesJetEventTracker(CoroutineScope scope) {
    // A null tracker from the module raises NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(JetEventTrackerModule.INSTANCE.providesJetEventTracker(scope));
  }
}
