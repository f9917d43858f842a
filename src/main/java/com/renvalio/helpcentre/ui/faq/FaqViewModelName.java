/*
 * Holds the FAQ view model's fully qualified class name in a static, non-final string.
 */
package com.renvalio.helpcentre.ui.faq;

public final class FaqViewModelName {
  public static String className = "com.renvalio.helpcentre.ui.faq.FaqViewModel";
}
