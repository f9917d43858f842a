/*
 * A toggle whose isEnabled check always returns true, with no condition.
 */
package com.renvalio.language.ui;

public final class LanguageFeatureToggle {
  public static boolean isEnabled() {
    return true;
  }
}
