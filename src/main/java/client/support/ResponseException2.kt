package client.support

import response.HttpResponse

/**
 * Holds a response together with a cause; neither is exposed outside.
 */
internal class ResponseException2(
    private val response: HttpResponse,
    private val cause: Throwable
)
