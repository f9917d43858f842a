package com.renvalio.analytics

import com.renvalio.analytics.base.AnalyticsTagTool
import com.renvalio.analytics.utils.Logger

/**
 * Runs a GTM custom tag: the tag names the tool ("tool") and the event ("event"); every other
 * parameter is sent as the event's data.
 */
class AnalyticsCommonTagProvider(
    private val analyticsTagTools: List<AnalyticsTagTool>,
    private val logger: Logger,
) {
    fun executeTag(params: Map<String, Any?>): String? {
        val toolName = params[TOOL_KEY] as? String
        val eventName = params[EVENT_KEY] as? String
        if (toolName == null || eventName == null) {
            logger.logE("Custom tag without $TOOL_KEY or $EVENT_KEY: $params")
            return null
        }
        val tool = analyticsTagTools.firstOrNull { it.name == toolName }
        if (tool == null) {
            logger.logE("No analytics tool named $toolName")
            return null
        }
        val data = params.filterKeys { it != TOOL_KEY && it != EVENT_KEY }
            .mapNotNull { (key, value) -> value?.let { key to it } }
            .toMap()
        logger.logD("Custom tag: $toolName $eventName $data")
        tool.logEvent(eventName, data)
        return null
    }

    private companion object {
        const val TOOL_KEY = "tool"
        const val EVENT_KEY = "event"
    }
}
