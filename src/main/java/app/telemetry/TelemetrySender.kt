/*
 * Sends encoded telemetry for an app. FeedbackApi builds the call, and send hands that call, the
 * client and two response callbacks to the k_2 helpers, returning a Flow<Unit>.
 */
package app.telemetry

import app.errors.ServiceError
import app.feedback.FeedbackApi
import app.network.FeedbackCall
import app.network.HttpClient
import app.network.TelemetryResponse
import com.lorrovia.sdk.ubform.utils.ext.k_2
import kotlinx.coroutines.flow.Flow

class TelemetrySender(
    private val client: HttpClient,
    private val requestBuilder: FeedbackApi,
) {

    fun send(appId: String, base64TelemetryData: String): Flow<Unit> {
        val call = requestBuilder.sendTelemetry(appId, base64TelemetryData)

        // A fresh ThrowingCallback is made for each send, so the error it raises names this exact
        // call.
        return k_2.b(k_2.a(client, call), SendCallback, ThrowingCallback(call))
    }

    private object SendCallback : (TelemetryResponse) -> Unit {
        override fun invoke(response: TelemetryResponse) {
            // A successful response carries nothing to process
        }
    }

    /**
     * Raises ServiceError.RequestFailed carrying both the call and the response.
     */
    private class ThrowingCallback(private val call: FeedbackCall) : (TelemetryResponse) -> Unit {
        override fun invoke(response: TelemetryResponse) {
            throw ServiceError.RequestFailed(call, response)
        }
    }
}
