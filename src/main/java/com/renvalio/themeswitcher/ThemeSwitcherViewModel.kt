/*
 * Maps a chosen theme id to an analytics label, logs that label, then hands the id to the theme
 * manager.
 */
package com.renvalio.themeswitcher

import androidx.lifecycle.ViewModel
import app.theme2.ThemeIds
import app.theme2.ThemeManager
import app.themeswitcher.ThemeDialogTracker

class ThemeSwitcherViewModel internal constructor(
    private val themeManager: ThemeManager,
    private val themeSwitcherLogger: ThemeDialogTracker,
) : ViewModel() {

    /**
     * Ids outside the three known themes are still logged, using a fallback label.
     */
    private fun mapAppThemeIdToAnalyticsValue(checkedId: Int) = when (checkedId) {
        ThemeIds.theme_light -> "light"
        ThemeIds.theme_dark -> "dark"
        ThemeIds.theme_default -> "system default"
        else -> "Unknown theme selection button"
    }

    /**
     * This getter has no backing field, so each read asks the manager again.
     */
    val currentThemeId get() = themeManager.themeResource

    fun saveAndApplyTheme(themeId: Int) {
        themeSwitcherLogger.trackDialogAction(mapAppThemeIdToAnalyticsValue(themeId))
        themeManager.setTheme(themeId)
    }
}
