/*
 * Finds the ErrorType whose value matches exactly, case included; null or unmatched input gives
 * UNKNOWN.
 */
package basket.error

internal fun toErrorType(errorType: String?): ErrorType {
    return ErrorType.values().firstOrNull { it.value == errorType } ?: ErrorType.UNKNOWN
}
