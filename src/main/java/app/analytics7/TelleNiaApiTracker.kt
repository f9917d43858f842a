/*
 * Reports the outcome of calls to one consumer API as analytics events, each passed to the
 * injected EventLogger. Both methods build a TrackingEvent tagged with the same fixed API name and
 * the given conversation id. The error event also carries the error code and message. The event
 * names and data keys are private constants, so events from both methods share the same keys.
 */
package app.analytics7

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import javax.inject.Inject

class TelleNiaApiTracker
@Inject
constructor(
    private val eventLogger: EventLogger
) {
    fun trackApiError(conversationId: String, errorCode: Int, errorMessage: String) {
        eventLogger.logEvent(
            TrackingEvent.builder(EVENT_NAME_API_ERROR)
                .addData(KEY_API_NAME, API_NAME)
                .addData(KEY_API_CONVERSATION_ID, conversationId)
                .addData(KEY_ERROR_CODE, errorCode)
                .addData(KEY_ERROR_MESSAGE, errorMessage)
                .build()
        )
    }

    fun trackApiSuccess(conversationId: String) {
        eventLogger.logEvent(
            TrackingEvent.builder(EVENT_NAME_API_SUCCESS)
                .addData(KEY_API_NAME, API_NAME)
                .addData(KEY_API_CONVERSATION_ID, conversationId)
                .build()
        )
    }

    // Each string here becomes part of the event data given to the logger, so changing one changes
    // the event name or key that gets recorded.
    companion object {
        private const val EVENT_NAME_API_ERROR = "api_error"
        private const val EVENT_NAME_API_SUCCESS = "api_success"
        private const val KEY_API_NAME = "api_name"
        private const val KEY_API_CONVERSATION_ID = "api_conversationId"
        private const val KEY_ERROR_CODE = "error_code"
        private const val KEY_ERROR_MESSAGE = "error_message"
        private const val API_NAME = "stampcardsconsumerapi"
    }
}
