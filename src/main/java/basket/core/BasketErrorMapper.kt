/*
 * Turns throwables from basket calls into ErrorInfo values for the domain layer and for logging.
 * map branches on the throwable type. HTTP failures go to mapHttpError, which decodes the error
 * body with the injected Json instance into the network Error model. SdkError subtypes and all
 * other throwables get fixed ErrorInfo values with no HTTP code. The serializer is the only field,
 * so calls do not depend on each other.
 */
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
     * maps to UNKNOWN with an empty logError.
     */
    fun map(throwable: Throwable): ErrorInfo =
        when (throwable) {
            is HttpException -> mapHttpError(throwable)
            is SdkError.ParseError -> ErrorInfo(
                httpCode = null,
                error = DomainError.create(ErrorType.CONFLICTING_BASKET),
                logError = ErrorType.CONFLICTING_BASKET.value,
                logInnerError = "",
            )
            is SdkError.NetworkError -> ErrorInfo(
                httpCode = null,
                error = DomainError.create(ErrorType.BASKET_DOES_NOT_EXIST),
                logError = ErrorType.BASKET_DOES_NOT_EXIST.value,
                logInnerError = "",
            )
            is SdkError.UnknownError -> ErrorInfo(
                httpCode = null,
                error = DomainError.create(ErrorType.PARTICIPANT_DOES_NOT_EXIST),
                logError = ErrorType.PARTICIPANT_DOES_NOT_EXIST.value,
                logInnerError = "",
            )
            is SdkError.ConfigError -> ErrorInfo(
                httpCode = null,
                error = DomainError.create(ErrorType.CONFLICTING_LOCKED_PARTICIPANT_BASKET),
                logError = ErrorType.CONFLICTING_LOCKED_PARTICIPANT_BASKET.value,
                logInnerError = "",
            )
            else -> ErrorInfo(
                httpCode = null,
                error = DomainError.create(ErrorType.UNKNOWN),
                logError = "",
                logInnerError = "",
            )
        }

    /**
     * Keeps the HTTP status in both outcomes; only the error details depend on whether the body
     * could be read and decoded.
     */
    private fun mapHttpError(httpError: HttpException): ErrorInfo =
        try {
            // A missing response or error body becomes an empty string, which still goes through
            // the decode below and, if that fails, the catch branch.
            val code = httpError.response()?.errorBody()?.string().nullToEmpty()
            val body = kotlinSerializer.decodeFromString<Error>(code)

            // Only the first inner error is logged; with no inner errors, logInnerError is empty.
            ErrorInfo(
                httpCode = httpError.code(),
                error = body.toDomainError(),
                logError = body.errorType.nullToEmpty(),
                logInnerError = body.innerErrors.firstOrNull()?.errorType.nullToEmpty(),
            )
        } catch (e: Throwable) {
            // Any failure while reading or decoding the body falls back to the default DomainError
            // and empty log fields.
            ErrorInfo(
                httpCode = httpError.code(),
                error = DomainError.create(),
                logError = "",
                logInnerError = "",
            )
        }

    private fun String?.nullToEmpty() = this ?: ""
}
