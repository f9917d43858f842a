/*
 * Supplies the ThemeManager: ThemeManager.noOp under UI tests, otherwise ThemeManagerImpl on the
 * application.
 */
package com.renvalio.di.modules

import android.app.Application
import com.renvalio.di.config.AppComponentConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import app.theme2.ThemeManager
import app.theme2.ThemeManagerImpl

@Module
object ThemeModule {
    /**
     * The return type is inferred from both branches. Unlike MediaModule, there is no sample-app
     * exception.
     */
    @Provides
    @Singleton
    fun providesThemeManager(application: Application, appComponentConfig: AppComponentConfig) =
        if (appComponentConfig.isRunningUiTest) ThemeManager.noOp else ThemeManagerImpl(application)
}
