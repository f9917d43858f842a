/*
 * Bridges an OkHttp callback to a suspended coroutine by logging each outcome to
 * CompositeEventLogger and then resuming the continuation. A connection failure rethrows its
 * IOException, a non-successful response throws UnsupportedOperationException naming
 * REJECTED_BY_COLLECTOR, and success resumes with Unit.
 */
package snowplow.http

import app.evaluation.ConfigurationListener
import app.logging.CompositeEventLogger
import app.tracker.emitter.FailureReason
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException

class SnowplowCallback(private val continuation: CancellableContinuation<Unit>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        CompositeEventLogger.log(
            ConfigurationListener.ConfigurationEvent.Error(
                message = "Snowplow Emitter FAILURE: ${FailureReason.HTTP_CONNECTION_FAILURE}",
                throwable = e,
            )
        )
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response after either branch, including when resumeWithException is
        // called.
        response.use {
            if (it.isSuccessful) {
                CompositeEventLogger.log(ConfigurationListener.ConfigurationEvent.Debug("Snowplow Emitter SUCCESS"))
                // The lambda runs only if the coroutine is cancelled as it resumes, and closes the
                // response in that case.
                continuation.resume(Unit) {
                    response.close()
                }
            } else {
                val reason = FailureReason.REJECTED_BY_COLLECTOR
                CompositeEventLogger.log(
                    ConfigurationListener.ConfigurationEvent.Error(
                        message = "Snowplow Emitter FAILURE: $reason",
                    )
                )
                continuation.resumeWithException(UnsupportedOperationException(reason.toString()))
            }
        }
    }
}
