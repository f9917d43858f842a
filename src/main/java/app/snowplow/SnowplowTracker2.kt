package app.snowplow

import logging.Taggable
import logging.logDebug
import logging.logError
import tracking.SelfDescribingEvent
import app.analytics.tracking.d_2
import p61.c_2
import analytics.tracker.Tracker

class SnowplowTracker2(private val snowplow: d_2) : Tracker<SelfDescribingEvent<*>>, Taggable {

    override val id = "SnowplowTracker"

    override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
        // Any failure in mapping, logging or sending is logged and not rethrown to the caller.
        runCatching {
            val snowplowEvent = event.toEvent()
            logDebug { snowplowEvent.describe() }
            logDebug { snowplowEvent.formatEntities() }

            snowplow.v(snowplowEvent)
        }.onFailure {
            logError(it) { "Failed to track event" }
        }
    }

    private fun c_2.describe() = "Tracking: ${this.h()}"

    /**
     * Writes one tab-indented line per entity for the debug log.
     */
    private fun c_2.formatEntities() = buildString {
        entities.forEach {
            appendLine("\t$it")
        }
    }

    override fun tag(): String = "SnowplowTracker"

    companion object
}
