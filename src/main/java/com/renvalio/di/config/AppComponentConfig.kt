package com.renvalio.di.config

import android.app.Application

/**
 * Start-up settings that AppInitializer hands to AppCore before the component is first used.
 */
data class AppComponentConfig(
    val application: Application,
    val buildConfig: JetBuildConfig,
    val enableAnalytics: Boolean,
    val isRunningUiTest: Boolean,
    val isRunningIntegrationTests: Boolean = false,
    val isSampleApp: Boolean = false,
    val isMockMode: Boolean = false,
    // Only UI-test runs read this: true adds the app update handler to their initializers.
    val needsBootstrapDependencies: Boolean = false,
)
