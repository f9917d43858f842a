/*
 * Turns a failure from a reorder call into a ReorderError. HTTP errors have their error body
 * parsed as JSON by ReorderErrorParser, IO failures become ConnectionIssue, and anything else
 * becomes UnknownIssue, with a missing message replaced by an empty string.
 */
package app.error.mapping

import app.reorder.error.ReorderErrorParser
import com.renvalio.reorder.api.model.ReorderError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.io.IOException

class ReorderErrorMapper(private val json: Json) {

    fun toReorderError(error: Throwable): ReorderError {
        if (error is HttpException) {
            return parseHttpError(error)
        }

        return if (error is IOException) {
            ReorderError.ConnectionIssue(error.message.orEmpty())
        } else {
            ReorderError.UnknownIssue(error.message.orEmpty())
        }
    }

    fun parseHttpError(
        httpException: HttpException
    ): ReorderError = try {
        val body: String =
            httpException.response()?.errorBody()?.string().orEmpty()

        ReorderErrorParser().parseGeneralError(json.parseToJsonElement(body))
    } catch (e: SerializationException) {
        ReorderError.ReorderErrorGeneral()
    } catch (e: RuntimeException) {
        ReorderError.UnknownIssue(errorMessage = "An unexpected error occurred during error parsing.")
    }
}
