package com.privomex.tellenia;

/**
 * The fully qualified class name of the TelleNiaViewModel.
 */
public final class TelleNiaViewModelName {

  /**
   * Must equal the view model's fully qualified name and stay the same as the Alt copy.
   */
  public static String viewModelClassName = "com.privomex.tellenia.TelleNiaViewModel";
}
