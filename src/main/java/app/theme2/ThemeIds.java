/*
 * Holds three mutable static integer identifiers; instances carry no state.
 */
package app.theme2;

public final class ThemeIds {
  public static int theme_dark = 2131363329;

  public static int theme_default = 2131363330;

  public static int theme_light = 2131363331;

  public ThemeIds() {
  }
}
