/*
 * Merges a per-instance session Bundle into every logged event, both for named events passed with
 * a Bundle and for self-describing events whose schema does not start with "iglu:".
 */
package com.renvalio.analytics.trackers

import android.os.Bundle
import app.util.optional.toBundle
import analytics.tracker.Tracker
import com.renvalio.analytics.base.SessionDataTracker
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper
import tracking.SelfDescribingEvent

class FirebaseTracker(
    private val mFirebaseAnalyticsWrapper: FirebaseAnalyticsWrapper
) : SessionDataTracker, Tracker<SelfDescribingEvent<*>> {

    private val mSessionData = Bundle()

    /**
     * Event data is added after session data, so on a shared key the event's value wins.
     */
    @Synchronized
    override fun track(eventName: String, eventData: Bundle?) {
        val mergedEventData = Bundle()
        mergedEventData.putAll(mSessionData)
        eventData?.let { mergedEventData.putAll(it) }
        mFirebaseAnalyticsWrapper.logEvent(eventName, mergedEventData)
    }

    @Synchronized
    override fun addSessionData(key: String?, value: String?) {
        mSessionData.putString(key, value)
    }

    @Synchronized
    override fun removeSessionData(keysToRemove: Set<String>) {
        val keys = keysToRemove.toList()
        for (key in keys) {
            mSessionData.remove(key)
        }
    }

    @Synchronized
    override fun resetSessionData() {
        mSessionData.clear()
    }

    override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
        // Events with an iglu: schema are not tracked by this tracker
        if (event.schema.startsWith("iglu:")) return

        // Holds the instance lock, shared with the synchronized methods, only while copying
        // session data. The payload must be a Map or the cast throws ClassCastException, and the
        // full schema string becomes the event name.
        mFirebaseAnalyticsWrapper.logEvent(event.schema, Bundle().apply {
            synchronized(this@FirebaseTracker) { putAll(mSessionData) }
            putAll((event.payload as Map<String, Any?>).toBundle())
        })
    }

    override val id = "FirebaseLegacyTracker"
}
