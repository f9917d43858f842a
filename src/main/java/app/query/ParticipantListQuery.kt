/*
 * Pages through a channel's participants. Each load call sends one participants request built from
 * the current token and limit, and the response callback turns the returned JSON into Participant
 * objects for the handler. The next token, hasNext and loading persist between calls, so load
 * should be called again only after the previous result arrives; an overlapping call gets an
 * in-progress error. Once the server stops returning a next token, further loads report an empty
 * list without sending a request.
 */
package app.query

import app.cache4.dispatchWithStackTrace
import app.channel.query2.ParticipantListQueryParams
import app.channel.request.ParticipantsRequest
import app.chat.handlers.UserListHandler
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.asJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getJsonArrayOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.user.Participant
import session.SessionState

class ParticipantListQuery internal constructor(private val context: SessionState, params: ParticipantListQueryParams) {
    /**
     * Empty for the first page; replaced by the server's next value after each successful page.
     */
    private var nextToken: String = ""
    private var hasNext: Boolean = true
    private val limit: Int = params.limit
    private val channelUrl: String = params.channelUrl
    /**
     * Set before a request is sent and cleared in both response branches, guarding against
     * overlapping loads.
     */
    private var loading = false

    fun getHasNext(): Boolean = hasNext

    @Synchronized
    fun load(handler: UserListHandler) {
        if (channelUrl.isEmpty()) {
            handler.dispatchWithStackTrace {
                onResult(
                    emptyList(),
                    SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                )
            }
            return
        }
        // Checked after the URL test, so an empty URL is reported even while a request is in
        // flight.
        if (loading) {
            handler.dispatchWithStackTrace {
                onResult(
                    emptyList(),
                    SendbirdException("Query in progress.", 800170)
                )
            }
            return
        }
        // An exhausted query reports success with an empty list rather than an error.
        if (!hasNext) {
            handler.dispatchWithStackTrace {
                onResult(emptyList(), null)
            }
            return
        }

        loading = true
        val request = ParticipantsRequest(channelUrl, nextToken, limit)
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
                // A missing next field defaults to empty, which ends paging after this page is
                // delivered.
                nextToken = obj.getStringOrDefault("next", "")
                if (nextToken.isEmpty()) {
                    hasNext = false
                }
                val participantsArray =
                    obj.getJsonArrayOrDefault("participants", JsonArray())
                val participantObjectList: List<JsonObject> = participantsArray
                    .mapNotNull { element -> element.asJsonObjectOrNull() }
                val participantList: List<Participant> =
                    participantObjectList.map { object1 -> Participant(context, object1) }
                loading = false

                handler.dispatchWithStackTrace {
                    onResult(participantList, null)
                }
            }

            is Response2.Failure -> {
                loading = false

                handler.dispatchWithStackTrace {
                    onResult(emptyList(), response.e)
                }
            }
        }
    }
}
