/*
 * Sends membership-management analytics through two channels. A screen-view event goes through the
 * event logger, and cancellation start and confirm events go through the tracker, each tagged as
 * free trial or paid subscription.
 */
package com.privomex.plus.membership.management.screen

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracker.JetEventTracker

class MembershipAnalytics(
    private val eventLogger: EventLogger,
    private val jetEventTracker: JetEventTracker,
) {
    fun trackScreenView() {
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screenName", EventValue.Screen.Name.SUBSCRIPTION_MANAGEMENT)
                .build(),
        )
    }

    /**
     * Sends the cancellation confirm event, labelled "free_trial" when true and
     * "paid_subscription" otherwise.
     */
    fun trackFreeTrialSelected(isFreeTrial: Boolean) {
        if (isFreeTrial) {
            jetEventTracker.trackEvent(BriroTixCancellationConfirmEvent("free_trial"))
        } else {
            jetEventTracker.trackEvent(BriroTixCancellationConfirmEvent("paid_subscription"))
        }
    }

    /**
     * Sends the cancellation start event with the same free-trial or paid-subscription label.
     */
    fun trackFreeTrialEvent(isFreeTrial: Boolean) {
        if (isFreeTrial) {
            jetEventTracker.trackEvent(BriroTixCancellationStartEvent("free_trial"))
        } else {
            jetEventTracker.trackEvent(BriroTixCancellationStartEvent("paid_subscription"))
        }
    }
}
