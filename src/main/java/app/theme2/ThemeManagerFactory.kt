/*
 * Chooses the theme manager: a no-op one while UI tests run, and otherwise a real implementation
 * built from the application.
 */
package app.theme2

import android.app.Application
import com.renvalio.di.config.AppComponentConfig

object ThemeManagerFactory {

    fun createThemeManager(
        application: Application,
        appComponentConfig: AppComponentConfig
    ): ThemeManager = if (appComponentConfig.isRunningUiTest) {
        ThemeManager.noOp
    } else {
        ThemeManagerImpl(application)
    }
}
