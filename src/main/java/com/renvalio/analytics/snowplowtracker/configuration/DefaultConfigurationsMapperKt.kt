/*
 * Converts a decoded JSON configuration into a single Snowplow configuration bundle. Only the
 * first entry of configurationBundle is read, so extra entries are ignored, and an empty list
 * makes first() throw NoSuchElementException. Tracker flags are copied as they are, enum fields
 * are converted by name, and session timeouts are read as seconds.
 */
package com.renvalio.analytics.snowplowtracker.configuration

import com.snowplowanalytics.snowplow.emitter.BufferOption
import com.renvalio.analytics.snowplowtracker.configuration.model.Configuration
import java.util.concurrent.TimeUnit
import com.snowplowanalytics.snowplow.configuration.ConfigurationBundle
import com.snowplowanalytics.snowplow.configuration.EmitterConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.tracker.LogLevel
import com.snowplowanalytics.snowplow.util.TimeMeasure

fun snowPlowTrackerFrom(configuration: Configuration): List<ConfigurationBundle> {
    val tracker = configuration.configurationBundle.first().trackerConfiguration
    val emitter = configuration.configurationBundle.first().emitterConfiguration
    val session = configuration.configurationBundle.first().sessionConfiguration
    val network = configuration.configurationBundle.first().networkConfiguration

    // LogLevel.valueOf throws IllegalArgumentException when the model's log level name has no
    // matching SDK constant.
    val trackerConfiguration = TrackerConfiguration(tracker.appId)
        .sessionContext(tracker.sessionContext)
        .applicationContext(tracker.applicationContext)
        .platformContext(tracker.platformContext)
        .geoLocationContext(tracker.geoLocationContext)
        .screenContext(tracker.screenContext)
        .screenViewAutotracking(tracker.screenViewAutotracking)
        .lifecycleAutotracking(tracker.lifecycleAutotracking)
        .installAutotracking(tracker.installAutotracking)
        .exceptionAutotracking(tracker.exceptionAutotracking)
        .diagnosticAutotracking(tracker.diagnosticAutotracking)
        .logLevel(LogLevel.valueOf(tracker.logLevel.name))

    // A buffer option is handled more loosely than the log level or HTTP method. If it is absent
    // or has no matching SDK name, runCatching turns the result into null and the emitter keeps
    // its default.
    val bufferOption: BufferOption? = runCatching {
        emitter.bufferOption?.name?.let { BufferOption.valueOf(it) }
    }.getOrNull()

    val emitterConfiguration = EmitterConfiguration()
        .customRetryForStatusCodes(emitter.customRetryForStatusCodes)
        .also { newEmitter ->
            bufferOption?.let { newEmitter.bufferOption(bufferOption) }
        }

    // Timeouts are read as seconds. For example, a foreground value of 1800 becomes a 30-minute
    // timeout.
    val sessionConfiguration = SessionConfiguration(
        TimeMeasure(session.foregroundTimeout, TimeUnit.SECONDS),
        TimeMeasure(session.backgroundTimeout, TimeUnit.SECONDS)
    )

    // HttpMethod.valueOf throws IllegalArgumentException when the method name has no matching SDK
    // constant.
    val endpointConfiguration = NetworkConfiguration(
        network.endpoint,
        HttpMethod.valueOf(network.method.name)
    )

    // The bundle takes the first entry's namespace. The session, tracker and emitter
    // configurations built above are then attached to it.
    val configurationBundle = ConfigurationBundle(configuration.configurationBundle.first().namespace, endpointConfiguration)
    configurationBundle.sessionConfiguration = sessionConfiguration
    configurationBundle.trackerConfiguration = trackerConfiguration
    configurationBundle.emitterConfiguration = emitterConfiguration

    return listOf(configurationBundle)
}
