/*
 * Holds the non-final integer identifier of the theme toggle group view.
 */
package app.themeswitcher;

public final class ThemeToggleIds {
  public static int theme_toggle_group = 2131363332;
}
