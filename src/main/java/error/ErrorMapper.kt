/*
 * Turns Retrofit failures into ApiError values, either from a thrown Throwable via map or from an
 * unsuccessful Response via mapResponse. Both paths share one set of status rules. 204 becomes
 * NotFound, and 422 is decoded as a JSON validation body. Other 4xx and 5xx codes become
 * ClientError or ServerError, carrying the server's status text or a built-in phrase, and anything
 * else is Unknown. The Json instance is used only for 422 bodies, and create supplies one that
 * accepts extra or loosely formatted fields.
 */
package error

import com.torrevel.sdk.data.api.models.ErrorResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import result.ApiError
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

public class ErrorMapper(private val json: Json) {

    private fun parseExceptionBody(exception: HttpException): ApiError {
        return parseBody(exception.response()?.errorBody())
    }

    private fun parseErrorBody(response: Response<*>): ApiError {
        return parseBody(response.errorBody())
    }

    /**
     * Reads the whole body as text. A null or blank body gives ClientError(422, "Unprocessable
     * entity"), and a body that does not decode as ErrorResponse gives the "invalid error format"
     * variant. Only a decodable body becomes ValidationError.
     */
    private fun parseBody(body: ResponseBody?): ApiError {
        return body?.string()?.takeIf { it.isNotBlank() }?.let { bodyString ->
            try {
                val errorResponse = json.decodeFromString<ErrorResponse>(bodyString)
                ApiError.ValidationError(
                    message = errorResponse.message,
                    errors = errorResponse.errors
                )
            } catch (e: SerializationException) {
                ApiError.ClientError(422, "Unprocessable entity - invalid error format")
            }
        } ?: ApiError.ClientError(422, "Unprocessable entity")
    }

    private fun exceptionMessage(exception: HttpException, defaultMessage: String): String {
        val message = exception.message()
        // Responses built by Retrofit's Response.error carry the placeholder text
        // "Response.error()", so it is treated like an empty message and the status phrase is used
        // instead.
        return if (message.isBlank() || message == "Response.error()") {
            defaultMessage
        } else {
            message
        }
    }

    private fun responseMessage(response: Response<*>, defaultMessage: String): String {
        val message = response.message()
        return if (message.isBlank() || message == "Response.error()") {
            defaultMessage
        } else {
            message
        }
    }

    /**
     * Serves as the fallback when the reply has no usable message; 418, for example, has no entry
     * and falls to "Client error".
     */
    private fun clientErrorMessage(code: Int): String = when (code) {
        400 -> "Bad request"
        401 -> "Unauthorized"
        403 -> "Forbidden"
        404 -> "Not found"
        405 -> "Method not allowed"
        408 -> "Request timeout"
        409 -> "Conflict"
        410 -> "Gone"
        422 -> "Unprocessable entity"
        429 -> "Too many requests"
        else -> "Client error"
    }

    private fun serverErrorMessage(code: Int): String = when (code) {
        500 -> "Internal server error"
        501 -> "Not implemented"
        502 -> "Bad gateway"
        503 -> "Service unavailable"
        504 -> "Gateway timeout"
        else -> "Server error"
    }

    /**
     * 422 is checked before the 400..499 range so that it reaches body parsing. A 503 with a blank
     * message gives ServerError(503, "Service unavailable"), while a 302 reaches Unknown as "HTTP
     * 302: " followed by the raw message.
     */
    private fun mapHttpException(exception: HttpException): ApiError = when (exception.code()) {
        204 -> ApiError.NotFound
        422 -> parseExceptionBody(exception)
        in 400..499 -> ApiError.ClientError(exception.code(), exceptionMessage(exception, clientErrorMessage(exception.code())))
        in 500..599 -> ApiError.ServerError(exception.code(), exceptionMessage(exception, serverErrorMessage(exception.code())))
        else -> ApiError.Unknown("HTTP ${exception.code()}: ${exception.message()}")
    }

    public fun map(exception: Throwable): ApiError {
        // Cancellation is rethrown instead of mapped, so a cancelled coroutine stops rather than
        // returning an error value.
        if (exception is CancellationException) {
            throw exception
        }

        // SocketTimeoutException is a subclass of IOException, so the timeout branch must stay
        // above the IOException branch or timeouts would be reported as Network.
        return when (exception) {
            is SocketTimeoutException,
            is TimeoutException -> ApiError.Timeout
            is IOException -> ApiError.Network
            is SerializationException -> ApiError.Serialization(
                message = exception.message ?: "JSON parsing failed"
            )
            is HttpException -> mapHttpException(exception)
            else -> ApiError.Unknown(
                message = exception.message ?: "An unexpected error occurred"
            )
        }
    }

    /**
     * Uses the same ladder as mapHttpException but reads the Response itself. Codes outside 204
     * and 400..599, such as a 200 passed in, become Unknown with the code in the message.
     */
    public fun mapResponse(response: Response<*>): ApiError = when {
        response.code() == 204 -> ApiError.NotFound
        response.code() == 422 -> parseErrorBody(response)
        response.code() in 400..499 -> ApiError.ClientError(response.code(), responseMessage(response, clientErrorMessage(response.code())))
        response.code() in 500..599 -> ApiError.ServerError(response.code(), responseMessage(response, serverErrorMessage(response.code())))
        else -> ApiError.Unknown("Unexpected HTTP status code: ${response.code()}")
    }

    public companion object {
        public fun create(): ErrorMapper {
            val json = Json {
                ignoreUnknownKeys = true
                isLenient = true
            }
            return ErrorMapper(json)
        }
    }
}
