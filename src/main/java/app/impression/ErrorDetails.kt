/*
 * Carries an error's optional message, its category, and a stack trace that defaults to null.
 */
package app.impression

data class ErrorDetails(
    val message: String?,
    val type: ErrorType,
    val stackTrace: String? = null
)
