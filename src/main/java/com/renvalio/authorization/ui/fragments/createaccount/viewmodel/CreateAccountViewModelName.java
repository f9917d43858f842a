package com.renvalio.authorization.ui.fragments.createaccount.viewmodel;

/**
 * Holds the fully qualified view model class name used as a lookup key.
 */
public final class CreateAccountViewModelName {
  /**
   * The field is not final, so any assignment changes the key for every reader.
   */
  public static String viewModelClassName = "com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel";
}
