package network

import okhttp3.Headers
import retrofit2.Response

/**
 * Result of a Retrofit call made through [HttpResultCallAdapterFactory]: the raw response, with its
 * body as Right on success and the error body, converted to E, as Left otherwise.
 */
class HttpResult<E, T>(
    val response: Response<*>,
    val result: arrow.core.Either<E, T>,
) {
    val headers: Headers get() = response.headers()
}
