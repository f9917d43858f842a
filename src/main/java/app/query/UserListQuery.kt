package app.query

import app.cache.dispatchWithStackTrace
import app.channel.query2.OperatorListQueryParams
import app.channel.request.OperatorsRequest
import app.chat.handlers.UserListHandler
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.auth.internal.utils.u_2
import com.sendbird.android.channel.r_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import session.SessionState

/**
 * Fetches channel operators page by page. Each load() asks for at most limit entries, continuing
 * from nextToken.
 */
class UserListQuery(private val context: SessionState, params: OperatorListQueryParams) {
    private var nextToken: String = ""
    private val limit: Int = params.limit
    private var hasNext: Boolean = true
    private val channelAccess: r_2? = params.channelType
    private val channelUrl: String = params.channelUrl
    private var loading = false

    fun getHasNext(): Boolean = hasNext

    @Synchronized
    fun load(handler: UserListHandler) {
        // Only one request may be pending. A second call gets error 800170, and the running
        // request is left alone.
        if (loading) {
            dispatchWithStackTrace(handler) { it.onResult(null, SendbirdException("Query in progress.", 800170)) }
            return
        }

        if (!hasNext) {
            dispatchWithStackTrace(handler) { it.onResult(emptyList(), null) }
            return
        }
        loading = true

        // True only for r_2.OPEN, so a null channelAccess passes false.
        val request = OperatorsRequest(
            channelAccess == r_2.OPEN,
            channelUrl,
            nextToken,
            limit
        )
        context.commandRouter.sendRequestWithCallback(request) { response: u_2 ->
            handleResponse(
                handler,
                response
            )
        }
    }

    private fun handleResponse(handler: UserListHandler, response: u_2) {
        when (response) {
            is u_2.b_2<*> -> {
                val obj = response.b() as JsonObject
                // A missing "next" reads as empty, which ends paging.
                nextToken = q_2.G(obj, "next", "")
                if (nextToken.isEmpty()) {
                    hasNext = false
                }

                val list = q_2.g(obj, "operators", emptyList<JsonObject>()).map { element ->
                    User(context, element)
                }
                // Cleared before dispatch, so the handler can call load() again without getting
                // the in-progress error.
                loading = false

                dispatchWithStackTrace(handler) {
                    it.onResult(list, null)
                }
            }

            is u_2.a_2 -> {
                // nextToken and hasNext are unchanged, so the next load() retries the same page.
                loading = false

                dispatchWithStackTrace(handler) {
                    it.onResult(null, response.b())
                }
            }
        }
    }
}
