package com.renvalio.analytics.analyticstools

import com.renvalio.analytics.base.AnalyticsTagTool

/**
 * Takes a tool's place where nothing may be sent (UI tests); every event is dropped.
 */
class NoOpAnalyticsTagTool(override val name: String) : AnalyticsTagTool {
    override fun logEvent(eventName: String, data: Map<String, Any>) = Unit
}
