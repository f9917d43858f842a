/*
 * Assembles a Tracker whose events pass through a BatchEmitter backed by an in-memory store and an
 * HTTP emitter aimed at the collector URL. The OkHttp client comes from the caller's fetcher
 * properties when present and is extended with a logging interceptor that forwards each log line
 * as a debug configuration event.
 */
package telemetry.tracking

import app.tracker.emitter.BatchEmitter
import app.tracker.emitter.InMemoryEventStore
import app.evaluation.ConfigurationListener.ConfigurationEvent
import app.evaluation.Properties
import app.environments.EnvironmentConfigs
import snowplow.http.HttpEmitter
import app.logging.CompositeEventLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object TelemetryClient {

    fun createTracker(
        properties: Properties,
        collectorUrl: String  = EnvironmentConfigs.serviceUrl("telemetry") + "realtime-events",
    ): Tracker {

        // A fresh default client is used when the properties carry no fetcher properties or no
        // client.
        val okHttpClient = properties.fetcherProperties?.okHttpClient ?: OkHttpClient()
        // newBuilder derives a new client that shares the original's settings, so the logging
        // interceptor is not added to the caller's client.
        val okHttpClientWithLogging = okHttpClient.newBuilder()
            .addInterceptor(
                HttpLoggingInterceptor {
                    logTelemetry(it)
                }.setLevel(HttpLoggingInterceptor.Level.BASIC)
            ).build()
        val httpEmitter = HttpEmitter(collectorUrl, okHttpClientWithLogging)
        val eventStore = InMemoryEventStore()
        val batchEmitter = BatchEmitter(httpEmitter, eventStore)

        return Tracker(batchEmitter)
    }

    private fun logTelemetry(message: String) {
        CompositeEventLogger.log(
            ConfigurationEvent.Debug("TelemetryClient: $message")
        )
    }

}
