/*
 * Sets up a sample app's dependency graph. createAppComponent first calls initStubs to install
 * factory lambdas on StubProvider, then assigns one AppComponentConfig to AppCore.config. Country
 * and environment come from the given build config, and the platform is fixed to the default
 * standard one.
 */
package com.renvalio.di.sampleapps

import android.app.Application
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.di.AppCore
import com.renvalio.di.StubProvider
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import publishing.PublishingConfigBuilder
import publishing.PublishingPlatform

interface SampleAppComponent {
    companion object {

        /**
         * Each call replaces whatever providers were set before it. Event logging becomes a no-op,
         * and auth always resolves to the SampleAuthStateProvider singleton.
         */
        private fun initStubs() {
            StubProvider.providesJetEventTracker = { applicationScope ->
                JetEventTracker(applicationScope)
            }

            StubProvider.providesEventLogger = { EventLogger.NO_OP }

            StubProvider.providesAuthStateProvider = { SampleAuthStateProvider }
        }

        fun createAppComponent(
            application: Application,
            buildConfig: JetBuildConfig,
            isMockMode: Boolean = false,
            isSampleApp: Boolean = true
        ) {
            initStubs()

            // This overwrites any earlier config on every call. The publishing config is built
            // with forSampleApp = true whatever isSampleApp is passed.
            AppCore.config = AppComponentConfig(
                isMockMode = isMockMode,
                isSampleApp = isSampleApp,
                application = application,
                buildConfig = buildConfig,
                publishingConfig = PublishingConfigBuilder().build(
                    forSampleApp = true,
                    buildConfig.country,
                    buildConfig.environment
                ),
                country = buildConfig.country,
                environment = buildConfig.environment,
                platform = PublishingPlatform.Standard.Default
            )
        }
    }
}
