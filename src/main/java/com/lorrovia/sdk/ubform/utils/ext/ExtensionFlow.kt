/*
 * Wraps a callback-based HTTP send in a cold Flow that emits one response, then runs that response
 * through caller callbacks. executeRequest waits on a CompletableDeferred that the listener
 * completes, and fails the flow with ServiceException.Response on error. serviceFlow passes a
 * non-null body to onSuccess and emits its result, sending error responses and missing bodies to
 * onError.
 */
package com.lorrovia.sdk.ubform.utils.ext

import errors.ServiceException
import http.FeedbackCall
import http.HttpClient
import http.ResponseListener
import http.TelemetryResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import org.json.JSONException

fun HttpClient.executeRequest(request: FeedbackCall): Flow<TelemetryResponse> {
    return flow {
        // Completed by whichever listener callback runs first, since CompletableDeferred ignores
        // later completions.
        val deferredResponse = CompletableDeferred<TelemetryResponse>()
        send(request, object : ResponseListener {
            override fun onSuccess(response: TelemetryResponse) {
                deferredResponse.complete(response)
            }

            override fun onError(response: TelemetryResponse) {
                deferredResponse.completeExceptionally(ServiceException.Response(response))
            }
        })
        // If onError ran, await rethrows ServiceException.Response, and the flow ends with that
        // exception.
        emit(deferredResponse.await())
    }
}

fun Flow<TelemetryResponse>.serviceFlow(onSuccess: (TelemetryResponse) -> Any?,
                                        onError: (TelemetryResponse) -> Unit): Flow<Any?> {
    // The outer catch handles only ServiceException.Response from upstream by calling onError, and
    // rethrows every other exception to the collector.
    return transform { response ->
        flowOf(response)
                .map { ubResponse ->
                    ubResponse.body
                            ?.let {
                                // The body is known to be non-null here, and a JSONException that
                                // onSuccess throws becomes ServiceException.Parsing in the second
                                // catch.
                                onSuccess(WrappedResponse(response, it))
                            }
                            ?: throw ServiceException.Body("UbResponse has body parameter null", response)
                }
                .catch { t -> if (t is ServiceException.Body) onError(t.response) else throw t }
                .catch { t -> if (t is JSONException) throw ServiceException.Parsing("Parsing exception $t") else throw t }
                .first()
                .also {
                    emit(it)
                }
    }.catch { t ->
        if (t is ServiceException.Response) onError(t.response) else throw t
    }
}

// Copy of a TelemetryResponse that carries a non-null body
private class WrappedResponse(ubResponse: TelemetryResponse, override val body: String) : TelemetryResponse {
    override val statusCode: Int? = ubResponse.statusCode
    override val headers: Map<String, String> = ubResponse.headers
    override val error: String? = ubResponse.error
}
