/*
 * Turns a Throwable from a network call into an AgeVerificationError based on its runtime type,
 * and anything not matched falls through to UnknownError.
 */
package age.verification

import retrofit2.HttpException
import java.io.IOException

class AgeVerificationErrorMapper {
    fun map(error: Throwable): AgeVerificationError {
        return when (error) {
            is HttpException -> {
                // Yields an empty string when there is no response or no error body.
                val errorBody = error.response()?.errorBody()?.string().orEmpty()
                AgeVerificationError.HttpError(error.code(), errorBody)
            }
            is UnsupportedOperationException -> {
                AgeVerificationError.UnsupportedEndpointError(error.message ?: "")
            }
            is IOException -> {
                AgeVerificationError.ConnectionError
            }
            else -> {
                AgeVerificationError.UnknownError
            }
        }
    }
}
