/*
 * Builds a SocketTimeoutException with the given message and sets its cause, which may be null.
 */
package app.net.timeout

import java.net.SocketTimeoutException

fun createTimeoutException(message: String, cause: Throwable?): SocketTimeoutException {
    val exception = SocketTimeoutException(message)
    exception.initCause(cause)
    return exception
}
