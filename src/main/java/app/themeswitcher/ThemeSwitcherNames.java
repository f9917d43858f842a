/*
 * Holds the fully qualified class name of the theme switcher view model.
 */
package app.themeswitcher;

public final class ThemeSwitcherNames {
  public static String viewModelClassName = "com.renvalio.themeswitcher.ThemeSwitcherViewModel";
}
