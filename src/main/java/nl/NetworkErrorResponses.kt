package nl

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Builds the response an interceptor hands back when the call failed in transport (no response
 * from the server), so callers see an ordinary unsuccessful response instead of an exception.
 */
object NetworkErrorResponses {

    private const val NETWORK_ERROR_CODE = 503

    fun create(request: Request): Response =
        Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(NETWORK_ERROR_CODE)
            .message("Network error")
            .body("".toResponseBody(null))
            .build()
}
