/*
 * Holds integer string-resource identifiers for the theme chooser's labels and actions, as
 * reassignable non-final statics.
 */
package app.themeswitcher;

public final class ThemeStringIds {
  public static int cancel_theme = 2132017947;

  public static int choose_dark = 2132018234;

  public static int choose_light = 2132018235;

  public static int choose_system_default = 2132018236;

  public static int choose_theme = 2132018237;

  public static int save_theme = 2132020812;
}
