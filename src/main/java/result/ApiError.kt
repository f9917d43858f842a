package result

/**
 * Why a call to the benefits service failed (ErrorMapper builds these); every case carries a
 * readable message.
 */
sealed class ApiError {
    abstract val message: String

    data object NotFound : ApiError() {
        override val message: String get() = "Not found"
    }

    data object Timeout : ApiError() {
        override val message: String get() = "Request timeout"
    }

    data object Network : ApiError() {
        override val message: String get() = "Network error"
    }

    /** A failure that is neither reported nor passed on to the caller. */
    data object Ignored : ApiError() {
        override val message: String get() = "Ignored"
    }

    data class ClientError(val code: Int, override val message: String) : ApiError()

    data class ServerError(val code: Int, override val message: String) : ApiError()

    data class ValidationError(
        override val message: String,
        val errors: Map<String, List<String>> = emptyMap()
    ) : ApiError()

    data class Serialization(override val message: String) : ApiError()

    data class Unknown(override val message: String) : ApiError()

    data class Unexpected(override val message: String) : ApiError()
}
