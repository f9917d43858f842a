/*
 * Builds or reuses the process-wide default Snowplow tracker and returns it wrapped in a Result.
 * An existing default tracker is returned as is. Otherwise setup runs on the default dispatcher
 * from the country remote configuration and country defaults. The new tracker is then tuned with
 * the app user agent, a log level chosen by build type and server-side anonymisation on the
 * emitter. Any exception thrown inside becomes a failed Result.
 */
package com.renvalio.analytics.snowplowtracker

import android.app.Application

import app.config2.AppInfo

import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowDefaultConfigurations
import com.renvalio.analytics.snowplowtracker.configuration.CountrySnowplowUrl
import com.renvalio.di.config.JetBuildConfig

import app.coroutine.DispatcherSet

import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.RemoteConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.tracker.LogLevel

import kotlinx.coroutines.withContext

class SnowplowFactory(
    private val appInfo: AppInfo,
    private val application: Application,
    private val jetBuildConfig: JetBuildConfig,
    private val snowplowUrl: CountrySnowplowUrl,
    private val snowplowDefaultConfigurations: CountrySnowplowDefaultConfigurations,
    private val coroutineDispatchers: DispatcherSet,
) {

    suspend fun create(): Result<TrackerController?> = runCatching {
        // This reuse check runs on the caller's dispatcher, so only a first creation moves work to
        // the default dispatcher.
        if (Snowplow.getDefaultTracker() != null) {
            return@runCatching Snowplow.getDefaultTracker()
        }
        withContext(coroutineDispatchers.default) {
            // Sets up the default tracker from the remote configuration, with bundle version 1 as fallback
            Snowplow.setup(
                application.applicationContext,
                RemoteConfiguration(snowplowUrl.get(), HttpMethod.GET),
                snowplowDefaultConfigurations.get().invoke(application.applicationContext),
                1,
            ) { }
            // The Result holds null when setup leaves no default tracker, and then none of these
            // settings are applied.
            Snowplow.getDefaultTracker()?.apply {
                subject.useragent = appInfo.userAgent
                // VERBOSE only for debug builds, e.g. isDebug true gives VERBOSE and false gives
                // OFF.
                setLogLevel(if (jetBuildConfig.isDebug) {
                            LogLevel.VERBOSE
                        } else {
                            LogLevel.OFF
                        })
                setAnonymisationDisabled(false)
                emitter.serverAnonymisation = true
            }
        }
    }
}
