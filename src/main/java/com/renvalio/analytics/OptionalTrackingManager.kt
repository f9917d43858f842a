/*
 * Turns optional tracking on or off in the Facebook and Firebase wrappers and exposes the on/off
 * state as a StateFlow. It also refreshes the consent status string that Analytics adds to events.
 * enable and disable update the flow and start a consent refresh on the application scope.
 * applySdkConfiguration only sets the two SDKs from the consent state; it leaves both the flow and
 * the consent status unchanged.
 */
package com.renvalio.analytics

import com.renvalio.analytics.facebook.FacebookWrapper
import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper
import consent2.ConsentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.Volatile

public class OptionalTrackingManager(
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    private val facebookWrapper: FacebookWrapper,
    private val applicationScope: CoroutineScope,
    private val analytics: Analytics,
    private val getCookiesTypeForAnalytics: suspend () -> String,
) {
    private val _isOptionalTrackingEnabled = MutableStateFlow(false)

    public val isOptionalTrackingEnabled: StateFlow<Boolean> = _isOptionalTrackingEnabled.asStateFlow()

    /**
     * Volatile because it is written from coroutines on the application scope and may be read from
     * other threads.
     */
    @Volatile
    public var consentStatus: String = ""
        private set

    private suspend fun updateConsentStatus() {
        consentStatus = getCookiesTypeForAnalytics()
        analytics.optionalTrackingEnabled = consentStatus
        consentStatus = getCookiesTypeForAnalytics()
    }

    public fun applySdkConfiguration(policy: ConsentState) {
        val isAnalyticalEnabled = policy.isAnalyticalEnabled
        facebookWrapper.setAutoLogAppEventsEnabled(isAnalyticalEnabled)
        firebaseAnalyticsWrapper.setOptionalTracking(isAnalyticalEnabled)
    }

    public fun disable() {
        facebookWrapper.setAutoLogAppEventsEnabled(false)
        firebaseAnalyticsWrapper.setOptionalTracking(false)
        _isOptionalTrackingEnabled.update { false }
        // The refresh runs after disable returns, so consentStatus and Analytics can briefly lag
        // behind the new state.
        applicationScope.launch {
            updateConsentStatus()
        }
    }

    public fun enable() {
        facebookWrapper.setAutoLogAppEventsEnabled(true)
        firebaseAnalyticsWrapper.setOptionalTracking(true)
        _isOptionalTrackingEnabled.update { true }
        applicationScope.launch { updateConsentStatus() }
    }
}
