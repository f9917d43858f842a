package com.renvalio.analytics.analyticstools

import app.util.optional.toBundle
import com.renvalio.analytics.base.AnalyticsTagTool
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper
import com.renvalio.analytics.trackers.FirebaseTracker
import com.renvalio.analytics.utils.AnalyticsToolLogger

/**
 * Sends events to Firebase through the legacy tracker, which adds its session values.
 */
class FirebaseAnalyticsTool(
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val firebaseTracker: FirebaseTracker,
    private val logger: AnalyticsToolLogger,
) : AnalyticsTagTool {
    override val name: String = "FirebaseAnalytics"

    override fun logEvent(eventName: String, data: Map<String, Any>) {
        val bundle = data.toBundle()
        logger.logToConsole(eventName, bundle)
        firebaseTracker.track(eventName, bundle)
    }
}
