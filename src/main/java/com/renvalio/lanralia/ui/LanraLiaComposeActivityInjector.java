package com.renvalio.lanralia.ui;

/**
 * Injects the members of {@link LanraLiaComposeActivity}.
 */
public interface LanraLiaComposeActivityInjector {
  /**
   * The base activity's component must implement this for injectActivity's cast to succeed.
   */
  void inject(LanraLiaComposeActivity lanraLiaComposeActivity);
}
