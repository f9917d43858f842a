/*
 * Applies the theme through the injected theme manager when initialize is called.
 */
package app.theme2

import initializers.Initializer

class ThemeManagerInitializer(private val themeManager: ThemeManager) : Initializer {

    private val tag = "ThemeManagerInitializer"

    override fun initialize() {
        themeManager.applyTheme()
    }
}
