package com.renvalio.authorization.ui.fragments.createaccount.viewmodel;

/**
 * Holds the fully qualified view model class name used as a lookup key.
 */
public final class CreateAccountViewModelClassName {
  /**
   * This holds the same string as CreateAccountViewModelName, so change both together.
   */
  public static String viewModelClassName = "com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel";
}
