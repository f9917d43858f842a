package app.theme2

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * Keeps the theme the user picked in the theme switcher (one of the [ThemeIds]) and applies it as
 * the app's night mode. The choice is stored by name, not by id, so it survives id changes between
 * builds. With nothing stored the app follows the system setting.
 */
class ThemeManagerImpl(application: Application) : ThemeManager {

    private val preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override val themeResource: Int
        get() = when (preferences.getString(KEY_THEME, null)) {
            LIGHT -> ThemeIds.theme_light
            DARK -> ThemeIds.theme_dark
            else -> ThemeIds.theme_default
        }

    override fun setTheme(id: Int) {
        val name = when (id) {
            ThemeIds.theme_light -> LIGHT
            ThemeIds.theme_dark -> DARK
            else -> SYSTEM
        }
        preferences.edit().putString(KEY_THEME, name).apply()
        applyTheme()
    }

    override fun applyTheme() {
        AppCompatDelegate.setDefaultNightMode(
            when (themeResource) {
                ThemeIds.theme_light -> AppCompatDelegate.MODE_NIGHT_NO
                ThemeIds.theme_dark -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    private companion object {
        const val PREFERENCES_NAME = "theme_manager"
        const val KEY_THEME = "theme"
        const val LIGHT = "light"
        const val DARK = "dark"
        const val SYSTEM = "system"
    }
}
