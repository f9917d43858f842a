package com.renvalio.analytics.snowplowtracker

import android.app.Application

import app.config2.AppInfo

import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowDefaultConfigurations
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowUrl
import com.renvalio.di.config.JetBuildConfig

import app.coroutine.DispatcherSet

import app.remoteconfig.b_2
import l61.q_2
import app.analytics.tracking.d_2

import kotlinx.coroutines.withContext

class SnowplowFactory(
    private val appInfo: AppInfo,
    private val application: Application,
    private val jetBuildConfig: JetBuildConfig,
    private val snowplowUrl: CountrySnowplowUrl,
    private val snowplowDefaultConfigurations: CountrySnowplowDefaultConfigurations,
    private val coroutineDispatchers: DispatcherSet,
) {

    /**
     * Any failure is returned as a failed Result rather than thrown. An existing default tracker
     * is returned as is, with no new setup.
     */
    suspend fun create(): Result<d_2?> = runCatching {
        if (b_2.d() != null) {
            return@runCatching b_2.d()
        }
        // Setup runs on the default dispatcher, off the caller's thread.
        withContext(coroutineDispatchers.default) {
            // Sets up the default tracker from the remote configuration, with bundle version 1 as fallback
            b_2.h(
                application.applicationContext,
                q_2(snowplowUrl.get(), r61.c_2.GET),
                snowplowDefaultConfigurations.get().invoke(application.applicationContext),
                1,
            ) { }
            // This block's value, the configured tracker or null, becomes the result.
            b_2.d()?.apply {
                i().b(appInfo.userAgent)
                // Debug builds log at VERBOSE and all other builds at OFF.
                y(if (jetBuildConfig.isDebug) {
                            t61.c_2.VERBOSE
                        } else {
                            t61.c_2.OFF
                        })
                j(false)
                g().setServerAnonymisation(true)
            }
        }
    }
}
