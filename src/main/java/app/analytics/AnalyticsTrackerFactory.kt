/*
 * Builds an analytics tracker by passing the context, settings and coroutine scope to the client
 * builder's setup step, then asking that configured builder for the tracker. The factory keeps no
 * state between calls.
 */
package app.analytics

import android.content.Context
import app.analytics.client.AnalyticsClientBuilder
import app.analytics.model.AnalyticsSettings
import kotlinx.coroutines.CoroutineScope

internal object AnalyticsTrackerFactory {

    fun createTracker(
        context: Context,
        analyticsSettings: AnalyticsSettings,
        coroutineScope: CoroutineScope,
    ): AnalyticsTracker {
        return AnalyticsClientBuilder.factory().setup(
            context,
            analyticsSettings,
            coroutineScope,
        ).buildTracker()
    }
}
