package com.renvalio.lanralia.ui;

/**
 * Injects the members of {@link LanraLiaActivity}.
 */
public interface LanraLiaActivityInjector {
  /**
   * The component returned by the base activity must implement this, or the cast in injectActivity
   * fails.
   */
  void inject(LanraLiaActivity lanraLiaActivity);
}
