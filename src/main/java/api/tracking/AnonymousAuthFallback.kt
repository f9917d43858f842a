package api.tracking

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * What an auth interceptor does with a request it has no token for.
 */
internal object AnonymousAuthFallback {

    /**
     * Sends the request on as it is, without a user token: the anonymous (client) token, if any,
     * is added further down the chain.
     */
    fun proceed(chain: Interceptor.Chain, logTag: String): Response {
        Log.w(logTag, "No user token for ${chain.request().url.encodedPath}: sent without it")
        return chain.proceed(chain.request())
    }

    /**
     * Answers the request locally with 418, so it is never sent without the token it needs.
     */
    fun create418ResponseForChain(chain: Interceptor.Chain, logTag: String): Response {
        Log.w(logTag, "No token for ${chain.request().url.encodedPath}: not sent")
        return Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .code(418)
            .message("No token")
            .body("".toResponseBody(null))
            .build()
    }
}
