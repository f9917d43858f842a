/*
 * Reports the create-account view model as available; the answer is always true.
 */
package com.renvalio.authorization.ui.fragments.createaccount.viewmodel;

public final class CreateAccountViewModelAvailability {
  public static boolean isEnabled() {
    return true;
  }
}
