package com.renvalio.analytics.snowplowtracker.configuration

import buffering.EmitterBufferOption
import com.renvalio.analytics.snowplowtracker.configuration.model.Configuration
import java.util.concurrent.TimeUnit
import trackerconfig.ConfigBundle
import trackerconfig.ConfigNetwork
import trackerconfig.Emitter
import trackerconfig.Session
import trackerconfig.Tracker
import network.HttpMethod
import diagnostics.LogLevel
import timing.TimeSpan

/**
 * Only the first bundle is read. An empty configurationBundle list makes first() throw
 * NoSuchElementException. The result always holds exactly one ConfigBundle.
 */
fun snowPlowTrackerFrom(configuration: Configuration): List<ConfigBundle> {
    val tracker = configuration.configurationBundle.first().trackerConfiguration
    val emitter = configuration.configurationBundle.first().emitterConfiguration
    val session = configuration.configurationBundle.first().sessionConfiguration
    val network = configuration.configurationBundle.first().networkConfiguration

    // Log level is converted by enum name, so a name absent from LogLevel makes valueOf throw.
    val trackerConfiguration = Tracker(tracker.appId)
        .withSessionContext(tracker.sessionContext)
        .withApplicationContext(tracker.applicationContext)
        .withPlatformContext(tracker.platformContext)
        .withGeoLocationContext(tracker.geoLocationContext)
        .withScreenContext(tracker.screenContext)
        .withScreenViewAutotracking(tracker.screenViewAutotracking)
        .withLifecycleAutotracking(tracker.lifecycleAutotracking)
        .withInstallAutotracking(tracker.installAutotracking)
        .withExceptionAutotracking(tracker.exceptionAutotracking)
        .withDiagnosticAutotracking(tracker.diagnosticAutotracking)
        .withLogLevel(LogLevel.valueOf(tracker.logLevel.name))

    // An unknown buffer option name is caught and becomes null, and the emitter then keeps its own
    // default.
    val bufferOption: EmitterBufferOption? = runCatching {
        emitter.bufferOption?.name?.let { EmitterBufferOption.valueOf(it) }
    }.getOrNull()

    // The buffer option is applied only when one was parsed.
    val emitterConfiguration = Emitter()
        .withCustomRetryForStatusCodes(emitter.customRetryForStatusCodes)
        .also { newEmitter ->
            bufferOption?.let { newEmitter.withBufferOption(bufferOption) }
        }

    // Foreground and background timeouts in the model are taken as seconds.
    val sessionConfiguration = Session(
        TimeSpan(session.foregroundTimeout, TimeUnit.SECONDS),
        TimeSpan(session.backgroundTimeout, TimeUnit.SECONDS)
    )

    // The method is mapped by name, and valueOf throws if HttpMethod has no matching constant.
    val endpointConfiguration = ConfigNetwork(
        network.endpoint,
        HttpMethod.valueOf(network.method.name)
    )

    val configurationBundle = ConfigBundle(configuration.configurationBundle.first().namespace, endpointConfiguration)
    configurationBundle.setSession(sessionConfiguration)
    configurationBundle.setTracker(trackerConfiguration)
    configurationBundle.setEmitter(emitterConfiguration)

    return listOf(configurationBundle)
}
