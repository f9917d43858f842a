/*
 * Holds ConfirmViewModel's fully qualified class name in a public static, non-final string.
 */
package com.renvalio.countryswitcher.confirm;

public final class ConfirmViewModelKeys {
  public static String viewModelClassName = "com.renvalio.countryswitcher.confirm.ConfirmViewModel";
}
