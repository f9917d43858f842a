/*
 * Holds the same FAQ view model class name as FaqViewModelName, in a second static string.
 */
package com.renvalio.helpcentre.ui.faq;

public final class FaqViewModelNameAlt {
  public static String className = "com.renvalio.helpcentre.ui.faq.FaqViewModel";
}
