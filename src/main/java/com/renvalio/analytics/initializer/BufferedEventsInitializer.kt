/*
 * Startup step that only delegates to the analytics event buffer's own initialize call.
 */
package com.renvalio.analytics.initializer

import com.renvalio.analytics.buffer.AnalyticsEventBuffer
import initializers.Initializer

class BufferedEventsInitializer(private val analyticsEventBuffer: AnalyticsEventBuffer) : Initializer {
    val name: String = "BufferedEventsInitializer"

    override fun initialize() {
        analyticsEventBuffer.initialize()
    }
}
