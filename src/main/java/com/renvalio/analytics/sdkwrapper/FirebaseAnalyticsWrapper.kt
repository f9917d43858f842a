/*
 * Wraps one FirebaseAnalytics instance and forwards events, user id, user properties and default
 * event parameters to it. Construction clears any default event parameters first.
 * setOptionalTracking drives both the consent map and the collection switch from a single flag.
 */
package com.renvalio.analytics.sdkwrapper

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ConsentBuilder

class FirebaseAnalyticsWrapper(
    private val firebaseAnalytics: FirebaseAnalytics,
) {

    init {
        clearDefaultEventParameters()
    }

    fun clearDefaultEventParameters() {
        firebaseAnalytics.setDefaultEventParameters(null)
    }

    fun logEvent(eventName: String, params: Bundle?) {
        firebaseAnalytics.logEvent(eventName, params)
    }

    fun setDefaultEventParameters(bundle: Bundle) {
        firebaseAnalytics.setDefaultEventParameters(bundle)
    }

    /**
     * All four consent types always get the same status, so any partial consent cannot be
     * expressed here. Consent is set before collection is switched, so with enabled false the
     * denial is recorded before collection stops.
     */
    fun setOptionalTracking(enabled: Boolean) {
        val permissionStatus =
            if (enabled) {
                FirebaseAnalytics.ConsentStatus.GRANTED
            } else {
                FirebaseAnalytics.ConsentStatus.DENIED
            }
        val consent = ConsentBuilder().apply {
            analyticsStorage = permissionStatus
            adStorage = permissionStatus
            adUserData = permissionStatus
            adPersonalization = permissionStatus
        }.asMap()
        firebaseAnalytics.setConsent(consent)
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }

    fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
    }

    fun setUserProperty(key: String, value: String?) {
        firebaseAnalytics.setUserProperty(key, value)
    }
}
