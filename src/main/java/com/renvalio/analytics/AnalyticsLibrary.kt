/*
 * Sets up optional tracking once at startup. It disables tracking first, then picks between two
 * modes in a coroutine on the default dispatcher.
 */
package com.renvalio.analytics

import app.coroutine.DispatcherSet
import com.renvalio.experiment.fullstack.GranularConsentFeature
import consent2.ConsentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

public object AnalyticsLibrary : () -> String by {"AnalyticsLibrary"} {

    @JvmStatic
    public fun init(
        coroutineScope: CoroutineScope,
        dispatchers: DispatcherSet,
        optionalTrackingManager: OptionalTrackingManager,
        shouldEnableOptionalTracking: suspend () -> Boolean,
        logger: AnalyticsLogger,
        consentPolicyStream: StateFlow<ConsentState>,
        granularConsentFeature: GranularConsentFeature
    ) {
        // Optional tracking starts disabled; it is enabled below only once allowed.
        optionalTrackingManager.disable()

        coroutineScope.launch(dispatchers.default) {
            // With granular consent on, every new consent state re-applies the SDK settings. The
            // collection runs until coroutineScope is cancelled. collectLatest drops an unfinished
            // apply when a newer state arrives.
            if (granularConsentFeature.isFeatureEnabledSafe()) {
                consentPolicyStream.collectLatest {
                    optionalTrackingManager.applySdkConfiguration(it)
                }
            } else {
                // Otherwise a single check decides: tracking is enabled once, or it stays disabled
                // and the result is only logged.
                if (shouldEnableOptionalTracking()) {
                    optionalTrackingManager.enable()
                } else {
                    logger.log("Optional tracking is disabled")
                }
            }
        }
    }
}
