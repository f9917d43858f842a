package app.query

import app.cache.dispatchWithStackTrace
import app.channel.query2.ParticipantListQueryParams
import app.channel.request.ParticipantsRequest
import app.chat.handlers.UserListHandler
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.p_2
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.auth.internal.utils.u_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.user.Participant
import session.SessionState

/**
 * Fetches channel participants page by page, at most limit per load(), continuing from nextToken.
 */
class ParticipantListQuery(private val context: SessionState, params: ParticipantListQueryParams) {
    private var nextToken: String = ""
    private var hasNext: Boolean = true
    private val limit: Int = params.limit
    private val channelUrl: String = params.channelUrl
    private var loading = false

    fun getHasNext(): Boolean = hasNext

    @Synchronized
    fun load(handler: UserListHandler) {
        // Checked before the other guards, so an empty channelUrl is reported even while a load is
        // pending or after the last page.
        if (channelUrl.isEmpty()) {
            dispatchWithStackTrace(handler) {
                it.onResult(
                    null,
                    SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                )
            }
            return
        }
        if (loading) {
            dispatchWithStackTrace(handler) {
                it.onResult(
                    null,
                    SendbirdException("Query in progress.", 800170)
                )
            }
            return
        }
        // After the last page, calls get an empty list, not an error.
        if (!hasNext) {
            dispatchWithStackTrace(handler) {
                it.onResult(emptyList(), null)
            }
            return
        }

        loading = true
        val request = ParticipantsRequest(channelUrl, nextToken, limit)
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
                // A missing "next" reads as empty and stops further requests.
                nextToken = q_2.G(obj, "next", "")
                if (nextToken.isEmpty()) {
                    hasNext = false
                }
                val participantsArray =
                    q_2.x(obj, "participants", JsonArray())
                val participantObjectList: List<JsonObject> = participantsArray
                    .mapNotNull { element -> p_2.i(element) }
                val participantList: List<Participant> =
                    participantObjectList.map { object1 -> Participant(context, object1) }
                loading = false

                dispatchWithStackTrace(handler) {
                    it.onResult(participantList, null)
                }
            }

            is u_2.a_2 -> {
                // The token is kept, so calling load() again retries the same page.
                loading = false

                dispatchWithStackTrace(handler) {
                    it.onResult(null, response.b())
                }
            }
        }
    }
}
