/*
 * Holds the same view model class name as ThemeSwitcherNames, under another field.
 */
package app.themeswitcher;

public final class ThemeSwitcherNamesCopy {
  public static String viewModelClassNameCopy = "com.renvalio.themeswitcher.ThemeSwitcherViewModel";
}
