/*
 * Holds the fully qualified LanguageViewModel class name in a non-final static string.
 */
package com.renvalio.language.ui;

public final class LanguageViewModelKey {
  public static String viewModelClassName = "com.renvalio.language.ui.LanguageViewModel";
}
