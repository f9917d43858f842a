/*
 * Models network failures as a closed set of variants, each rendering a short underscore-joined
 * label from toString, such as HttpError_404 or UnsupportedEndpointError_ plus its message.
 */
package app.network.error

import com.renvalio.network.model.NetworkResponseError

sealed class NetworkError {
    object ConnectionError : NetworkError() {
        override fun toString(): String = "ConnectionError"
    }

    object UnknownError : NetworkError() {
        override fun toString(): String = "UnknownError"
    }

    data class HttpError(val code: Int, val error: NetworkResponseError?) :
        NetworkError() {
        override fun toString(): String {
            val base = "HttpError_$code"
            // Only the first error's errorCode is used; a null or empty code leaves just the base,
            // so code 404 with errorCode X gives HttpError_404_X.
            val detail =
                error?.errors?.firstOrNull()?.errorCode?.takeIf { it.isNotEmpty() }
            return if (detail != null) "${base}_$detail" else base
        }
    }

    data class UnsupportedEndpointError(val message: String) : NetworkError() {
        override fun toString(): String = "UnsupportedEndpointError_$message"
    }

    data class CustomError<T>(val customError: T) : NetworkError() {
        override fun toString(): String = "CustomError_$customError"
    }
}
