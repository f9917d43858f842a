/*
 * Converts the Throwable from a failed request into a NetworkError. For an HttpException, its
 * error body is decoded by one of two parsers, picked by a help-form config flag and the status
 * code. A decode failure is logged and becomes a null payload inside the returned error, so a
 * malformed body still yields a result.
 */
package app.helpform

import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.network.error.NetworkError
import com.renvalio.helpcentre.network.form.SupportRequestResponse
import com.renvalio.network.model.NetworkResponseError
import helpcentre.config.CustomerServiceConfig
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class NetworkErrorResponseMapper(private val customerServiceConfig: CustomerServiceConfig,
                                 private val crashLogger: CrashLogger,
                                 private val jsonDecoder: Json) {

    /**
     * A null body is decoded as an empty string. Only SerializationException is caught: it is sent
     * to both loggers and turned into null, while any other exception propagates out of map.
     */
    private fun parseSupportRequestResponse(bodyString: String?): SupportRequestResponse? {
        var response: SupportRequestResponse?
        try {
            response = jsonDecoder.decodeFromString(SupportRequestResponse.serializer(),
                    bodyString ?: ""
            )
        } catch (e: SerializationException) {
            DebugLog.logDebug("NetworkErrorResponseMapper", e.message, e)
            crashLogger.logHandledException(e)
            response = null
        }

        return response
    }

    private fun parseNetworkResponseError(bodyString: String?): NetworkResponseError? {
        var response: NetworkResponseError?
        try {
            response = jsonDecoder.decodeFromString(NetworkResponseError.serializer(),
                    bodyString ?: ""
            )
        } catch (e: SerializationException) {
            DebugLog.logDebug("NetworkErrorResponseMapper", e.message, e)
            crashLogger.logHandledException(e)
            response = null
        }

        return response
    }

    fun map(error: Throwable): NetworkError {
        DebugLog.logDebug("NetworkErrorResponseMapper", error.message, error)
        // The first matching branch decides the result. Any Throwable that matches none of the
        // three branches falls through to UnknownError. An UnsupportedOperationException without a
        // message carries an empty string.
        when (error) {
            is HttpException -> {
                val shouldParseContentMessage = customerServiceConfig.helpFormConfig.isLocalisedRemoteMessage

                // When enabled, the body of a 400 response is read as a support request response
                if (shouldParseContentMessage) {
                    // With the flag on, a 400 becomes CustomError even when its body fails to
                    // decode, giving a null payload. With the flag off, or for a code such as 500,
                    // the result is HttpError(500, parsed-or-null).
                    if (error.code() == 400) {
                        // The body string is read only once per path, because this branch returns
                        // before the generic parse below reads it again.
                        val supportRequestResponse = parseSupportRequestResponse(error.response()?.errorBody()?.string())
                        return NetworkError.CustomError(
                                supportRequestResponse
                        )
                    }
                }

                val networkResponseError = parseNetworkResponseError(error.response()?.errorBody()?.string())

                return NetworkError.HttpError(error.code(), networkResponseError)
            }
            is UnsupportedOperationException -> return NetworkError.UnsupportedEndpointError(error.message ?: "")
            is IOException -> return NetworkError.ConnectionError
        }
        return NetworkError.UnknownError
    }
}
