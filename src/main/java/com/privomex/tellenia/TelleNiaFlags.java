/*
 * Reports the feature as on: isEnabled always returns true.
 */
package com.privomex.tellenia;

public final class TelleNiaFlags {
  public static boolean isEnabled() {
    return true;
  }
}
