package com.renvalio.di

import android.app.Application
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig

/**
 * Start-up entry point of the Application: stores the component config in AppCore, which the
 * component's providers read, then runs the app's initializers through the Bootstrapper.
 */
class AppInitializer {

    fun initialize(
        application: Application,
        buildConfig: JetBuildConfig,
        enableAnalytics: Boolean,
        isRunningUiTest: Boolean,
    ) {
        AppCore.setConfig(
            AppComponentConfig(
                application = application,
                buildConfig = buildConfig,
                enableAnalytics = enableAnalytics,
                isRunningUiTest = isRunningUiTest,
            ),
        )
        application.getComponent<AppComponent>().bootStrapper().bootstrap()
    }
}
