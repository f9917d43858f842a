package com.renvalio.analytics.buffer

import app.coroutine.DispatcherSet
import com.renvalio.analytics.Analytics
import com.renvalio.analytics.OptionalTrackingManager
import com.renvalio.analytics.events.TrackingEvent
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds tracking events until optional tracking is enabled, then hands them to analytics in the
 * order they were added. Once tracking is enabled, added events go straight through.
 */
class AnalyticsEventBuffer(
    private val coroutineScope: CoroutineScope,
    private val dispatchers: DispatcherSet,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val analytics: Analytics,
) {
    private val buffer = ConcurrentLinkedQueue<TrackingEvent>()

    /**
     * Flushes the buffer every time optional tracking becomes enabled.
     */
    fun initialize() {
        coroutineScope.launch(dispatchers.default) {
            optionalTrackingManager.isOptionalTrackingEnabled.collect { enabled ->
                if (enabled) flush()
            }
        }
    }

    fun addToBuffer(event: TrackingEvent) {
        buffer.add(event)
        if (optionalTrackingManager.isOptionalTrackingEnabled.value) flush()
    }

    private fun flush() {
        while (true) {
            val event = buffer.poll() ?: return
            analytics.logEvent(event)
        }
    }
}
