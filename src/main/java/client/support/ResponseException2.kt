/*
 * Pairs an HTTP response with a throwable, keeping both private.
 */
package client.support

import io.ktor.client.statement.HttpResponse

internal class ResponseException2(
    private val response: HttpResponse,
    private val cause: Throwable
)
