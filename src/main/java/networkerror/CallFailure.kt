package networkerror

/**
 * Why a call failed: an HTTP error response, a transport failure, or anything else.
 */
sealed interface CallFailure

data class HttpFailure(val code: Int, val message: String, val details: String) : CallFailure

data class NetworkFailure(val exception: Exception) : CallFailure

data class UnexpectedFailure(val throwable: Throwable) : CallFailure
