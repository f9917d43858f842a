/*
 * Converts any Throwable into ErrorDetails with its full stack trace, tagging serialization
 * failures as SERIALIZATION and everything else as OTHER.
 */
package app.impression

import kotlinx.serialization.SerializationException

private fun Throwable.classifyError(): ErrorType = when (this) {
    is SerializationException -> ErrorType.SERIALIZATION
    else -> ErrorType.OTHER
}

fun Throwable.toErrorDetails(): ErrorDetails = ErrorDetails(
    message = message,
    type = classifyError(),
    stackTrace = stackTraceToString()
)
