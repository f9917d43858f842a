/*
 * Reports the outcome of annotated HTTP calls to analytics. intercept resolves an ApiAnnotation
 * for the request through the injected lookup, and requests without one pass straight through
 * unreported. A completed call is logged as api_success or api_error depending on its status, and
 * an IOException is logged as api_error before being rethrown. V2 annotations also send error
 * events to JetEventTracker with the owning team.
 */
package api.tracking

import com.privomex.analytics.model.ContextApiV1_0_0
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.tracker.JetEventTracker
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class ApiEventInterceptor(
    private val eventLogger: EventLogger,
    private val jetEventTracker: JetEventTracker,
    private val loggingAnnotationOrNull: (request: Request) -> ApiAnnotation?,
) : Interceptor {

    /**
     * The secondary constructor uses the Retrofit-based getLogAnnotation lookup; the primary one
     * lets tests or callers inject a different lookup.
     */
    constructor(
        eventLogger: EventLogger,
        jetEventTracker: JetEventTracker,
    ) : this(eventLogger, jetEventTracker, { request ->
        request.getLogAnnotation()
    })

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A null annotation skips all reporting, so only annotated requests enter the try block
        // below.
        val apiAnnotation = loggingAnnotationOrNull(request) ?: return chain.proceed(request)
        return try {
            val response = chain.proceed(request)
            // isSuccessful is false outside 200..299, so a 404 is still returned to the caller but
            // logged as api_error with code 404.
            if (response.isSuccessful) {
                reportSuccess(apiAnnotation.api, getResponseConversationId(response))
            } else {
                reportError(
                    apiAnnotation,
                    getResponseConversationId(response),
                    response.code
                )
            }
            response
        } catch (error: IOException) {
            // No response exists here, so the conversation id comes from the request header, the
            // code is -1 and the message falls back to an empty string.
            reportError(
                apiAnnotation,
                getRequestConversationId(request),
                errorCode = -1,
                errorMessage = error.message ?: ""
            )
            // Rethrowing keeps the network failure visible to the caller after it has been
            // reported.
            throw error
        }
    }

    private fun reportError(
        apiAnnotation: ApiAnnotation,
        conversationId: String,
        errorCode: Int,
        errorMessage: String? = null
    ) {
        val eventBuilder = TrackingEvent.builder("api_error")
            .addData("api_name", apiAnnotation.api)
            .addData("api_conversationId", conversationId)
            .addData("error_code", errorCode)

        // Only the IOException path passes a message, so HTTP-status errors carry no error_message
        // field.
        if (errorMessage != null) {
            eventBuilder.addData("error_message", errorMessage)
        }

        eventLogger.logEvent(eventBuilder.build())

        // Only V2 annotations reach JetEventTracker; reportSuccess never sends anything there.
        if (apiAnnotation is ApiAnnotation.V2) {
            jetEventTracker.trackEvent(
                SimpleEvent(
                    schema = "iglu:jet/api_error/jsonschema/1-0-0",
                    team = apiAnnotation.team,
                    contexts = listOf(
                        ContextApiV1_0_0(conversationId, apiAnnotation.api)
                    ),
                )
            )
        }
    }

    private fun reportSuccess(apiName: String, conversationId: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("api_success")
                .addData("api_name", apiName)
                .addData("api_conversationId", conversationId)
                .build()
        )
    }
}
