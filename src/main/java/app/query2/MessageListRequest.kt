package app.query2

import com.sendbird.android.auth.internal.utils.l_2
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

/**
 * Sends either "ts" or "token", never both; a null cursor or null limit leaves that parameter out
 * of the request.
 */
class MessageListRequest(
    private val timestampOrToken: l_2<Long, String>?,
    private val limit: Int?
) : ApiRequest2 {
    private var exhausted: Boolean = false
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
            when (it) {
                is l_2.a_2 -> params["ts"] = it.c().toString()
                is l_2.b_2 -> params["token"] = it.c()
            }
        }

        limit?.let { params["limit"] = it.toString() }

        return params
    }
}
