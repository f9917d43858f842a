/*
 * Reports an applied delivery/collection toggle: the action's deliveryCollectionMode and the
 * state's conversationId go to SerpEventTracker.trackDeliveryToggleApplied, together with the
 * tracking logger and Snowplow flag brought into scope by the nested with blocks.
 */
package app.search.domain

import app.impression.SerpEventTracker
import app.impression.Tracking
import app.search.FeatureFlags

private class ReportStateSuspend(private val tracking: Tracking, private val featureFlags: FeatureFlags) {
    suspend operator fun invoke(k: ChangeDeliveryCollectionMode, l1: SearchState.ShowContent) {
        (with(tracking) {
            /* track the applied delivery/collection toggle */with(featureFlags) {
                SerpEventTracker.trackDeliveryToggleApplied(
                    logUserInteraction,
                    isSnowplowEnabled,
                    k.deliveryCollectionMode,
                    l1.conversationId,
                )
            }
        })
    }
}
