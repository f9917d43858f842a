/*
 * Sends error reports to a remote logging service without blocking the caller. reportError and
 * reportException each launch a coroutine on a shared IO scope. That coroutine builds an
 * ErrorReportRequest with createRequest and posts it as JSON through postReport. Failures at any
 * step are caught and handed to logDebug, so callers never see an exception or a result.
 */
package error

import app.environments.EnvironmentConfigs
import com.torrevel.sdk.TorrevelConfig
import com.torrevel.sdk.data.api.ErrorReportingApi
import com.torrevel.sdk.data.api.models.ErrorReportRequest
import com.torrevel.sdk.data.api.models.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import result.ApiError
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

public class ErrorReporter(
    private val config: TorrevelConfig?,
    private val debugMode: Boolean
) {

    public companion object {
        public fun create(
            config: TorrevelConfig?,
            debugMode: Boolean
        ): ErrorReporter {
            return ErrorReporter(config, debugMode)
        }
    }

    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /**
     * Built once per instance at construction, with its own client whose connect, read and write
     * limits are ten seconds each.
     */
    private val api = Retrofit.Builder()
        .baseUrl(EnvironmentConfigs.serviceUrl("torrevel-logging"))
        .client(
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
        )
        .build()
        .create(ErrorReportingApi::class.java)

    /**
     * SupervisorJob keeps one failed report from cancelling the scope and the reports launched
     * after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val mediaType = "application/json".toMediaType()

    // No-op: messages are discarded.
    private fun logDebug(msg: String) {}

    // Convert ApiError to ErrorType
    private fun toErrorType(error: ApiError): ErrorType = when (error) {
        is ApiError.NotFound -> ErrorType.NOT_FOUND
        is ApiError.ClientError -> when {
            // Only a 404 client error is reported as NOT_FOUND, and other client codes become
            // EXCEPTION. Any ApiError that is neither NotFound nor ClientError, such as
            // ServerError, becomes UNKNOWN.
            error.code == 404 -> ErrorType.NOT_FOUND
            else -> ErrorType.EXCEPTION
        }
        else -> ErrorType.UNKNOWN
    }

    /**
     * Flattens the map into one JSON object string. Numbers, strings and booleans keep their JSON
     * type and anything else is stored as its toString, so mapOf("count" to 3, "ok" to true)
     * becomes {"count":3,"ok":true}.
     */
    private fun encodeData(data: Map<String, Any>): String {
        return buildJsonObject {
            data.forEach { (k, v) ->
                when (v) {
                    is String -> put(k, v)
                    is Number -> put(k, JsonPrimitive(v))
                    is Boolean -> put(k, v)
                    else -> put(k, v.toString())
                }
            }
        }.toString()
    }

    // Create request
    private fun createRequest(
        type: ErrorType,
        message: String,
        actions: List<String>?,
        additionalData: Map<String, Any>?,
    ): ErrorReportRequest {
        // actions is sent as a JSON array inside a string, for example ["open","retry"], and
        // additionalData as the string from encodeData. Without a config, both traffic fields are
        // null.
        return ErrorReportRequest(
            sdkPlatform = "native-sdk-android",
            sdkVersion = "1.0.5",
            trafficSourceNumber = config?.trafficSourceNumber,
            trafficMediumNumber = config?.trafficMediumNumber,
            type = type.value,
            message = message,
            actions = actions?.let { json.encodeToString(it) },
            additionalData = additionalData?.let { encodeData(it) }
        )
    }

    /**
     * Any exception from encoding or from the call is caught, and an unsuccessful reply is not
     * retried, so each report is attempted once.
     */
    private suspend fun postReport(request: ErrorReportRequest) {
        try {
            val body = json.encodeToString(ErrorReportRequest.serializer(), request)
                .toRequestBody(mediaType)

            api.reportError(body).apply {
                if (isSuccessful) logDebug("Error reported successfully")
                else logDebug("Report failed: ${code()}")
            }
        } catch (e: Exception) {
            logDebug("Send failed: ${e.message}")
        }
    }

    public fun reportError(
        error: ApiError,
        actions: List<String>?,
        additionalData: Map<String, Any>?
    ) {
        // Returns at once; the request is built and sent on the IO scope, so toErrorType and
        // createRequest also run off the caller's thread.
        scope.launch {
            try {
                createRequest(
                    type = toErrorType(error),
                    message = error.message,
                    actions = actions,
                    additionalData = additionalData
                ).let { postReport(it) }
            } catch (e: Exception) {
                logDebug("Report failed: ${e.message}")
            }
        }
    }

    public fun reportException(
        exception: Throwable,
        message: String?,
        actions: List<String>?
    ) {
        scope.launch {
            try {
                // For message "Login" and IllegalStateException("bad"), this yields "Login:
                // IllegalStateException - bad". When the message or the exception text is null,
                // that part is left out.
                val msg = buildString {
                    message?.let { append("$it: ") }
                    append(exception.javaClass.simpleName)
                    if (exception.message != null) append(" - ${exception.message}")
                }

                // The stack trace is cut to its first 500 characters, and the exception's full
                // class name is sent as a separate field.
                createRequest(
                    type = ErrorType.EXCEPTION,
                    message = msg,
                    actions = actions,
                    additionalData = mapOf(
                        "exception" to exception.javaClass.name,
                        "trace" to exception.stackTraceToString().take(500)
                    )
                ).let { postReport(it) }
            } catch (e: Exception) {
                logDebug("Report failed: ${e.message}")
            }
        }
    }

}
