/*
 * Tracker whose initialize, identify and logout all do nothing, so it can stand in for the
 * MParticle tracker.
 */
package analytics.rokt

import android.content.Context

object NoOpAnalyticsTracker : AnalyticsTracker {
    override fun logout() = Unit
    override fun initialize(
        applicationContext: Context,
        apiKey: String,
        apiSecret: String,
        isDebug: Boolean,
    ) = Unit

    override fun identify(email: String) = Unit
}
