package app.impression

import kotlinx.serialization.SerializationException

/**
 * SerializationException and its subclasses map to SERIALIZATION; everything else is OTHER.
 */
private fun Throwable.classifyError(): ErrorType2 = when (this) {
    is SerializationException -> ErrorType2.SERIALIZATION
    else -> ErrorType2.OTHER
}

/**
 * The stack trace string also includes the cause chain.
 */
fun Throwable.toErrorDetails(): ErrorDetails = ErrorDetails(
    message = message,
    errorType = classifyError(),
    stackTrace = stackTraceToString()
)
