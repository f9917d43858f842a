/*
 * Applies the injected ThemeManager's theme when the bootstrapping sequence calls initialize().
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import app.theme2.ThemeManager

class ThemeManagerInitializer(
    private val themeManager: ThemeManager,
) : Initializer {

    override val name = "ThemeManagerInitializer"

    override fun initialize() {
        themeManager.applyTheme()
    }
}
