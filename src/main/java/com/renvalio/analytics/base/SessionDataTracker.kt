package com.renvalio.analytics.base

import android.os.Bundle

/**
 * A tracker that sends named events and adds the session values it holds to each of them.
 */
interface SessionDataTracker {
    fun track(eventName: String, eventData: Bundle?)

    fun addSessionData(key: String?, value: String?)

    fun removeSessionData(keysToRemove: Set<String>)

    fun resetSessionData()
}
