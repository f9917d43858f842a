/*
 * Models three failure kinds of a network call: HTTP error responses, I/O exceptions, other
 * throwables.
 */
package net.elrarix

sealed class ApiResult {
    data class HttpError(
        val code: Int,
        val message: String,
        val body: String
    ) : ApiResult()

    data class IOError(
        val cause: Exception
    ) : ApiResult()

    data class UnexpectedCallError(
        val cause: Throwable
    ) : ApiResult()
}
