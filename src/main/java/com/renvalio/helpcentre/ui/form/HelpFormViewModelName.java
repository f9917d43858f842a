/*
 * Holds the help form view model's fully qualified class name in a static, non-final string.
 */
package com.renvalio.helpcentre.ui.form;

public final class HelpFormViewModelName {
  public static String className = "com.renvalio.helpcentre.ui.form.HelpFormViewModel";
}
