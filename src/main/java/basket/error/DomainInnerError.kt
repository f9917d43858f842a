/*
 * Pairs a resolved ErrorType with the message of one nested error.
 */
package basket.error

data class DomainInnerError(
    val errorType: ErrorType,
    val message: String
)
