/*
 * Hands error details unchanged to a logging function that the caller supplies.
 */
package app.impression

object ErrorReporter {
    fun report(logError: (ErrorDetails) -> Unit, errorDetails: ErrorDetails) {
        logError.invoke(errorDetails)
    }
}
