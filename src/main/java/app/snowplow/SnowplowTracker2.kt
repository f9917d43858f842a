/*
 * Sends SelfDescribingEvent values to a Snowplow TrackerController. Each event is converted with
 * toEvent, logged at debug level with its payload and one tab-indented line per entity, and then
 * tracked.
 */
package app.snowplow

import logging.Taggable
import logging.logDebug
import logging.logError
import tracking.SelfDescribingEvent
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.Event
import analytics.tracker.Tracker

class SnowplowTracker2(private val snowplow: TrackerController) : Tracker<SelfDescribingEvent<*>>, Taggable {

    override val id = "SnowplowTracker"

    override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
        // Conversion, logging and tracking share one runCatching, so any failure is logged as an
        // error and never reaches the caller.
        runCatching {
            val snowplowEvent = event.toEvent()
            logDebug { snowplowEvent.describe() }
            logDebug { snowplowEvent.formatEntities() }

            snowplow.track(snowplowEvent)
        }.onFailure {
            logError(it) { "Failed to track event" }
        }
    }

    private fun Event.describe() = "Tracking: ${this.dataPayload}"

    private fun Event.formatEntities() = buildString {
        entities.forEach {
            appendLine("\t$it")
        }
    }

    override fun tag(): String = "SnowplowTracker"

    companion object
}
