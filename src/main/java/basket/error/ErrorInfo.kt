/*
 * Groups an optional HTTP code and a DomainError with two log strings.
 */
package basket.error

internal data class ErrorInfo(
    val httpCode: Int?,
    val error: DomainError,
    val logError: String,
    val logInnerError: String
)
