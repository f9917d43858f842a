/*
 * Reports the FAQ feature as enabled, because isEnabled always returns true with no condition
 * checked.
 */
package com.renvalio.helpcentre.ui.faq;

public final class FaqFeatureToggle {
  public static boolean isEnabled() {
    return true;
  }
}
