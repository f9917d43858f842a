/*
 * Holds the same class-name string as ConfirmViewModelKeys, in a separate static field.
 */
package com.renvalio.countryswitcher.confirm;

public final class ConfirmViewModelNames {
  public static String viewModelClassName = "com.renvalio.countryswitcher.confirm.ConfirmViewModel";
}
