package com.renvalio.analytics.analyticstools

import app.util.optional.toBundle
import com.facebook.appevents.AppEventsLogger
import com.renvalio.analytics.base.AnalyticsTagTool
import com.renvalio.analytics.utils.AnalyticsToolLogger

/**
 * Sends events to Facebook app events, only while analytics is enabled.
 */
class FacebookAnalyticsTool(
    private val appEventsLogger: AppEventsLogger,
    private val logger: AnalyticsToolLogger,
    private val isEnabled: () -> Boolean,
) : AnalyticsTagTool {
    override val name: String = "Facebook"

    override fun logEvent(eventName: String, data: Map<String, Any>) {
        if (!isEnabled()) {
            logger.logD("Analytics disabled, dropping $eventName")
            return
        }
        val bundle = data.toBundle()
        logger.logToConsole(eventName, bundle)
        appEventsLogger.logEvent(eventName, bundle)
    }
}
