/*
 * Turns a failed network call into a DynamicContentResult.Failure. An HttpException has its error
 * body decoded into an ApiError and also supplies a conversation id taken from its response. Every
 * other throwable becomes Unknown.
 */
package app.dynamiccontent.mapping

import api.tracking.getConversationIdOrEmpty
import com.privomex.dynamiccontent.api.network.DynamicContentError
import dynamiccontent.model.DynamicContentResult
import kotlinx.serialization.json.Json
import result.catching
import result.getOrElse
import retrofit2.HttpException

class DynamicContentErrorMapper(
    private val json: Json
) {
    /**
     * Reads the error body as a string, which consumes it, and then decodes it as ApiError. Any
     * failure raised inside catching, such as JSON that does not match ApiError, resolves to
     * Unknown.
     */
    private fun parseApiError(exception: HttpException): DynamicContentError {
        return catching {
            json.decodeFromString(
                DynamicContentError.ApiError.serializer(),
                exception
                    .response()
                    ?.errorBody()
                    ?.string()
                    .orEmpty()
            )
        }.getOrElse(DynamicContentError.Unknown)
    }

    /**
     * conversationId is null when the HttpException carries no response, because of the safe call
     * on response().
     */
    fun mapError(throwable: Throwable): DynamicContentResult.Failure {
        return when (throwable) {
            is HttpException -> {
                DynamicContentResult.Failure(
                    error = parseApiError(throwable),
                    conversationId = throwable.response()?.getConversationIdOrEmpty()
                )
            }
            else -> {
                DynamicContentResult.Failure(
                    error = DynamicContentError.Unknown
                )
            }
        }
    }
}
