/*
 * Turns each AuthApiTrackingAction into an identify analytics event marked as logged out, sends it
 * through the injected EventLogger, then writes a verbose debug line naming the action.
 */
package auth.tracking

import app.logging3.DebugLog
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.tracking.IdentifyEventFactory

class AuthApiTracker(private val eventLogger: EventLogger) {

    fun trackAction(authApiTrackingAction: AuthApiTrackingAction) = when (authApiTrackingAction) {
        is AuthApiTrackingAction.LogoutExpired -> {
            eventLogger.logEvent(
                IdentifyEventFactory
                    .create("logout_expired")
                    .apply {
                        withIsLoggedIn(false)
                        // A null conversation id is sent as an empty string, not left out.
                        withConversationId(authApiTrackingAction.conversationId.orEmpty())
                    }
                    .build()
            )

            DebugLog.logVerbose(TAG, "Sending tracking event: ${authApiTrackingAction.javaClass.simpleName}")
        }
    }

    private companion object {
        val TAG = AuthApiTracker::class.java.simpleName
    }
}
