/*
 * A toggle whose isEnabled check always returns true, with no condition.
 */
package com.renvalio.lanralia.ui;

public final class LanraLiaComposeFeatureToggle {
  public static boolean isEnabled() {
    return true;
  }
}
