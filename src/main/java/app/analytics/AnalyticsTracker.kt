/*
 * Declares a suspending contract for recording a single analytics event.
 */
package app.analytics

import app.analytics.model.AnalyticsEvent

interface AnalyticsTracker {
    suspend fun track(analyticsEvent: AnalyticsEvent)
}
