/*
 * Holds the same help form view model class name as HelpFormViewModelName, in a second static
 * string.
 */
package com.renvalio.helpcentre.ui.form;

public final class HelpFormViewModelNameAlt {
  public static String className = "com.renvalio.helpcentre.ui.form.HelpFormViewModel";
}
