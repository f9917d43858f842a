/*
 * Turns any failure thrown during a network call into a NetworkError by exception type, after
 * logging it. HTTP failures keep their status code and a best-effort parse of the server's JSON
 * error body; I/O failures become connection errors, and anything else becomes an unknown error.
 */
package network.errors

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renvalio.network.model.NetworkResponseError
import app.logging3.CrashLogger
import app.logging3.DebugLog
import java.io.IOException
import app.network.error.NetworkError
import retrofit2.HttpException

class NetworkErrorResponseMapper(private val crashLogger: CrashLogger, private val gson: Gson) {
    fun mapError(error: Throwable): NetworkError {
        DebugLog.logDebug("NetworkErrorResponseMapper", error.message, error)
        return when (error) {
            is UnsupportedOperationException -> NetworkError.UnsupportedEndpointError(error.message ?: "")
            is HttpException -> {
                // Reading string() consumes the OkHttp error body, and a missing response or body
                // passes null on to parseErrorBody.
                val errorMessage = parseErrorBody(error.response()?.errorBody()?.string())
                NetworkError.HttpError(error.code(), errorMessage)
            }
            is IOException -> NetworkError.ConnectionError
            else -> NetworkError.UnknownError
        }
    }
    /**
     * Gson yields null for null or empty input, so callers get null both when there is no body and
     * when the JSON is malformed.
     */
    fun parseErrorBody(bodyString: String?): NetworkResponseError? {
        return try {
            gson.fromJson(bodyString, NetworkResponseError::class.java)
        } catch (e: JsonSyntaxException) {
            DebugLog.logDebug("NetworkErrorResponseMapper", e.message, e)
            // Malformed bodies are only reported to the crash logger, so an unreadable error body
            // never hides the HTTP error.
            crashLogger.logHandledException(e)
            null
        }
    }
}
