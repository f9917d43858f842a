/*
 * Feature check whose isEnabled() returns true on every call.
 */
package com.renvalio.countryswitcher.confirm;

public final class ConfirmFlags {
  public static boolean isEnabled() {
    return true;
  }
}
