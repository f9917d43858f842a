/*
 * Maps any Throwable onto an ApiError2 case by checking its type in order. The first matching
 * branch wins, and anything unrecognised becomes UnknownFailure.
 */
package app.http.error

import java.io.IOException

import retrofit2.HttpException

object ErrorMapper {
    fun toApiError(error: Throwable): ApiError2 {
        return when (error) {
            is HttpException -> {
                // A missing response or error body gives an empty errorBody rather than null.
                ApiError2.HttpError(
                    code = error.code(),
                    errorBody = error.response()?.errorBody()?.string() ?: "",
                )
            }

            is UnsupportedOperationException -> {
                ApiError2.UnsupportedEndpointError(
                    message = error.message ?: "",
                )
            }

            is IOException -> {
                ApiError2.NetworkFailure
            }

            else -> {
                ApiError2.UnknownFailure
            }
        }
    }
}
