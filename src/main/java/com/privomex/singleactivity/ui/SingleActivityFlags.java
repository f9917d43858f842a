/*
 * Reports the feature as on: isEnabled always returns true.
 */
package com.privomex.singleactivity.ui;

public final class SingleActivityFlags {
  public static boolean isEnabled() {
    return true;
  }
}
