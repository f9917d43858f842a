/*
 * Holds the same LanguageViewModel class name string as LanguageViewModelKey, in a separate class.
 */
package com.renvalio.language.ui;

public final class LanguageViewModelMetadata {
  public static String viewModelClassName = "com.renvalio.language.ui.LanguageViewModel";
}
