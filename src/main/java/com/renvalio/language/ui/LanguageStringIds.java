/*
 * Holds one non-final static int id for the language screen's go-back string.
 */
package com.renvalio.language.ui;

public final class LanguageStringIds {
  public static int language_ui_go_back = 2132019467;
}
