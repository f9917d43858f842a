/*
 * Contract for starting analytics with credentials, identifying the user by email, and logging
 * out.
 */
package analytics.rokt

import android.content.Context

interface AnalyticsTracker {
    fun logout()
    fun initialize(
        applicationContext: Context,
        apiKey: String,
        apiSecret: String,
        isDebug: Boolean,
    )

    fun identify(email: String)
}
