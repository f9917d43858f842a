package app.query

import app.cache4.dispatchWithStackTrace
import app.channel.query2.OperatorListQueryParams
import app.channel.request.OperatorsRequest
import app.chat.handlers.UserListHandler
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getJsonArrayOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.User
import session.SessionState

/**
 * Fetches channel operators page by page. Each load() asks for at most limit entries, continuing
 * from nextToken.
 */
class UserListQuery internal constructor(private val context: SessionState, params: OperatorListQueryParams) {
    private var nextToken: String = ""
    private val limit: Int = params.limit
    private var hasNext: Boolean = true
    private val channelAccess: ChannelType? = params.channelType
    private val channelUrl: String = params.channelUrl
    private var loading = false

    fun getHasNext(): Boolean = hasNext

    @Synchronized
    fun load(handler: UserListHandler) {
        // Only one request may be pending. A second call gets error 800170, and the running
        // request is left alone.
        if (loading) {
            handler.dispatchWithStackTrace { onResult(emptyList(), SendbirdException("Query in progress.", 800170)) }
            return
        }

        if (!hasNext) {
            handler.dispatchWithStackTrace { onResult(emptyList(), null) }
            return
        }
        loading = true

        // True only for r_2.OPEN, so a null channelAccess passes false.
        val request = OperatorsRequest(
            channelAccess == ChannelType.OPEN,
            channelUrl,
            nextToken,
            limit
        )
        context.commandRouter.sendRequest(request) { response ->
            handleResponse(
                handler,
                response
            )
        }
    }

    private fun handleResponse(handler: UserListHandler, response: Response2<JsonElement>) {
        when (response) {
            is Response2.Success -> {
                val obj = response.value.asJsonObject
                // A missing "next" reads as empty, which ends paging.
                nextToken = obj.getStringOrDefault("next", "")
                if (nextToken.isEmpty()) {
                    hasNext = false
                }

                val list = obj.getJsonObjectListOrDefault("operators", emptyList()).map { element ->
                    User(context, element)
                }
                // Cleared before dispatch, so the handler can call load() again without getting
                // the in-progress error.
                loading = false

                handler.dispatchWithStackTrace {
                    onResult(list, null)
                }
            }

            is Response2.Failure -> {
                // nextToken and hasNext are unchanged, so the next load() retries the same page.
                loading = false

                handler.dispatchWithStackTrace {
                    onResult(emptyList(), response.e)
                }
            }
        }
    }
}
