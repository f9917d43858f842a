/*
 * Groups what a tracker needs: a namespace, three context objects, and a factory that produces a
 * UUID for a given Brand event.
 */
package app.analytics.tracking

import events.Brand
import java.util.UUID
import trackercore.ChatUi

interface TrackingComponents : ChatUi {
    val namespace: String
    val eventContext: AnalyticsContextBase
    val sessionContext: SessionContext
    val userContext: AnalyticsEventContext
    fun createEventId(event: Brand): UUID
}
