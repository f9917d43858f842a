/*
 * Maps a failure from a gifting network call to an ApiError2. I/O failures become a connection
 * error. HTTP failures become an HttpError that carries the status code and each decoded error
 * code and description. Anything else is unknown.
 */
package app.gifting

import gifting.ApiError2
import gifting.ErrorDetails
import com.privomex.gifting.api.network.HttpGiftingErrorResponse
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.io.IOException

internal fun Throwable.toGiftingError(): ApiError2 {
    return when (this) {
        is IOException -> {
            ApiError2.ConnectionError
        }

        is HttpException -> {
            try {
                // Unknown JSON keys are ignored, and any body that still fails to decode yields
                // SerializationError instead of propagating.
                val errorResponse =
                    Json { ignoreUnknownKeys = true }.decodeFromString<HttpGiftingErrorResponse>(
                        this.response()?.errorBody()?.string().orEmpty(),
                    )
                ApiError2.HttpError(
                    code = this.code(),
                    errorBody = errorResponse.errors.map { error ->
                        ErrorDetails(
                            code = error.errorCode,
                            message = error.description,
                        )
                    },
                )
            } catch (exception: Exception) {
                ApiError2.SerializationError
            }
        }

        else -> {
            ApiError2.UnknownError
        }
    }
}
