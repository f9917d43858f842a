package basket.core

import app.error.SdkError
import basket.error.DomainError
import basket.error.ErrorInfo
import basket.error.ErrorType
import basket.error.toDomainError
import com.renvalio.basketapi.network.model.error.Error
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.HttpException

internal class BasketErrorMapper(
    private val kotlinSerializer: Json,
) {
    /**
     * Each SdkError subtype maps to one fixed ErrorType with no HTTP code. Any other throwable
     * maps to UNKNOWN with an empty errorType.
     */
    fun map(throwable: Throwable): ErrorInfo =
        when (throwable) {
            is HttpException -> mapHttpError(throwable)
            is SdkError.ParseError -> ErrorInfo(
                errorCode = null,
                detailedError = DomainError.fromErrorType(ErrorType.CONFLICTING_BASKET),
                errorType = ErrorType.CONFLICTING_BASKET.value,
                innerErrorType = "",
            )
            is SdkError.NetworkError -> ErrorInfo(
                errorCode = null,
                detailedError = DomainError.fromErrorType(ErrorType.BASKET_DOES_NOT_EXIST),
                errorType = ErrorType.BASKET_DOES_NOT_EXIST.value,
                innerErrorType = "",
            )
            is SdkError.UnknownError -> ErrorInfo(
                errorCode = null,
                detailedError = DomainError.fromErrorType(ErrorType.PARTICIPANT_DOES_NOT_EXIST),
                errorType = ErrorType.PARTICIPANT_DOES_NOT_EXIST.value,
                innerErrorType = "",
            )
            is SdkError.ConfigError -> ErrorInfo(
                errorCode = null,
                detailedError = DomainError.fromErrorType(ErrorType.CONFLICTING_LOCKED_PARTICIPANT_BASKET),
                errorType = ErrorType.CONFLICTING_LOCKED_PARTICIPANT_BASKET.value,
                innerErrorType = "",
            )
            else -> ErrorInfo(
                errorCode = null,
                detailedError = DomainError.fromErrorType(ErrorType.UNKNOWN),
                errorType = "",
                innerErrorType = "",
            )
        }

    private fun mapHttpError(httpError: HttpException): ErrorInfo =
        try {
            // Despite its name, code holds the raw error body. A missing body becomes "", which
            // fails to decode and falls through to the catch. OkHttp's string() consumes the body,
            // so it can be read only once.
            val code = httpError.response()?.errorBody()?.string().nullToEmpty()
            val body = kotlinSerializer.decodeFromString<Error>(code)

            // The HTTP status is kept. The type fields fall back to "" when absent, and only the
            // first inner error is used.
            ErrorInfo(
                errorCode = httpError.code(),
                detailedError = body.toDomainError(),
                errorType = body.errorType.nullToEmpty(),
                innerErrorType = body.innerErrors.firstOrNull()?.errorType.nullToEmpty(),
            )
        } catch (e: Throwable) {
            // Any failure, including unreadable JSON, keeps the HTTP status but reports a generic
            // domain error.
            ErrorInfo(
                errorCode = httpError.code(),
                detailedError = DomainError.generic(),
                errorType = "",
                innerErrorType = "",
            )
        }

    /**
     * Keeps the string fields of ErrorInfo non-null.
     */
    private fun String?.nullToEmpty() = this ?: ""
}
