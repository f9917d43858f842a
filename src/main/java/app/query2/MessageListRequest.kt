/*
 * Builds the query parameters for a message-list API request. getParams turns the optional cursor
 * and the optional limit into string query parameters and leaves out any that are null.
 */
package app.query2

import com.sendbird.android.auth.internal.utils.Either
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

class MessageListRequest(
    private val timestampOrToken: Either<Long, String>?,
    private val limit: Int?
) : ApiRequest2 {
    private var exhausted: Boolean = false
    /**
     * Resolved once, when the request is constructed.
     */
    private val url: String = ApiEndpoint.APPLICATIONS_SETTINGS.url(true)

    override fun getUrl(): String {
        return url
    }

    override fun skipApiDedup(): Boolean {
        return exhausted
    }

    override fun getParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()

        timestampOrToken?.let {
            // Left carries a Long timestamp sent as "ts", and Right carries a token string sent as
            // "token", so at most one of the two keys is set.
            when (it) {
                is Either.Left -> params["ts"] = it.value.toString()
                is Either.Right -> params["token"] = it.value
            }
        }

        limit?.let { params["limit"] = it.toString() }

        return params
    }
}
