/*
 * Holds the non-final integer identifier of the theme switcher fragment layout.
 */
package app.themeswitcher;

public final class ThemeSwitcherLayoutIds {
  public static int fragment_theme_switcher = 2131558519;
}
