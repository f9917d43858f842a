package com.renvalio.analytics.account

import auth.tracking.logoutEvent
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

/**
 * The account's own events beside its forms: the account deleted, and the log-out that follows a
 * deletion (the app's logout event, from the account deletion screen, labelled as such).
 */
class AccountEventTracker(
    private val eventLogger: EventLogger,
) {

    fun trackAccountDeletion() {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("screenName", EventValue.Screen.Name.ACCOUNT_DELETION)
                .addData("eventCategory", "engagement")
                .addData("eventAction", "account_deletion")
                .build(),
        )
    }

    fun trackAccountLogoutAccountDeleted() {
        eventLogger.logEvent(
            logoutEvent {
                screenName = EventValue.Screen.Name.ACCOUNT_DELETION
                eventLabel = "account_deleted"
            }.build(),
        )
    }
}
