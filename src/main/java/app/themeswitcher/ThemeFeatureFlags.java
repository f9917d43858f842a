/*
 * Reports the theme switcher as enabled; this always returns true.
 */
package app.themeswitcher;

public final class ThemeFeatureFlags {
  public static boolean isThemeSwitcherEnabled() {
    return true;
  }
}
