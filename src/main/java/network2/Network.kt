/*
 * Runs a Retrofit call and turns thrown exceptions, unsuccessful statuses and null bodies into an
 * ApiException2 error. It reports each outcome through one of two callbacks before returning a
 * Result. executeWithAnalytics wires those callbacks to the tracker's success and error methods.
 */
package network2

import api.tracking.getConversationId
import app.analytics7.TelleNiaApiTracker
import retrofit2.Response
import result.Result as Result2
import result.error
import result.success

/**
 * Returns the raw body cast to T; a null body stays null and reaches the body != null check below.
 */
private fun <T> Response<T>.unwrapBody(): T = body() as T

suspend fun <T> executeAndLogHttpCall(
    logSuccess: (String) -> Unit,
    logError: (ApiException2) -> Unit,
    convertBody: (Response<T>) -> T = { it.unwrapBody() },
    call: suspend () -> Response<T>
): Result2<Throwable, T> {
    // Any throwable from the call is captured, so later steps work on a Result instead of
    // rethrowing.
    val networkCallResult: Result2<Throwable, Response<T>> = try {
        success(call())
    } catch (e: Throwable) {
        error(e)
    }
    // Pairs the converted body with the conversation id, falling back to an all-zero id
    val result: Result2<ApiException2, Pair<T, String>> = when (networkCallResult) {
        is Result2.Error -> {
            val e = networkCallResult.value
            // Thrown exceptions get code -1 and a message built from the exception's class name
            // and message, e.g. SocketTimeoutException (timeout).
            ApiException2(-1, "${e::class.java.simpleName} (${e.message})", "00000000-0000-0000-0000-000000000000").let {
                error(it)
            }
        }
        is Result2.Success -> networkCallResult.value.run {
            val conversationId = getConversationId() ?: "00000000-0000-0000-0000-000000000000"
            if (isSuccessful) {
                val body = convertBody(this)
                if (body != null) {
                    success(body to conversationId)
                } else {
                    // A successful status with a null converted body still becomes an error,
                    // keeping the real status code.
                    error(ApiException2(code(), "Can't parse body", conversationId))
                }
            } else {
                // Non-2xx responses keep their status code; a null message becomes an empty
                // string.
                error(ApiException2(code(), message() ?: "", conversationId))
            }
        }
    }
    // Exactly one callback runs per call; success reports only the conversation id, which is then
    // dropped from the returned value.
    return when (result) {
        is Result2.Error -> {
            logError(result.value)
            error(result.value)
        }
        is Result2.Success -> {
            logSuccess(result.value.second)
            success(result.value.first)
        }
    }
}

suspend fun <T> executeWithAnalytics(
    weldeTorApiAnalytics: TelleNiaApiTracker,
    call: suspend () -> Response<T>
): Result2<Throwable, T> {
    // convertBody keeps its default, so the raw response body is returned.
    return executeAndLogHttpCall(logSuccess = { conversationId ->
        weldeTorApiAnalytics.trackApiSuccess(conversationId)
    }, logError = { apiError ->
        weldeTorApiAnalytics.trackApiError(
            apiError.conversationId,
            apiError.responseCode,
            apiError.responseMessage
        )
    }, call = call)
}
