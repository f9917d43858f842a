/*
 * Builds the request for a channel's message change logs. The open- or group-channel endpoint is
 * chosen once, at construction. Query parameters are rebuilt each time getParams runs. The caller
 * resumes either from a token (Left) or a timestamp (Right), and the payload filter and reply type
 * shape which message details are asked for.
 */
package app.message.request

import app.api.ClientType
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2
import app.messageform.ReplyType
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.urlEncode
import messaging.payload.MessagePayloadFilter
import messaging.payload.applyTo

internal class MessageChangeLogsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val tokenOrTimestamp: Either<String, Long>,
    private val messagePayloadFilter: MessagePayloadFilter,
    private val replyType: ReplyType,
    private val okHttpType: ClientType = ClientType.DEFAULT,
) : ApiRequest2 {
    /**
     * The encoded channel URL is formatted into the endpoint template once, so getUrl always
     * returns the same string.
     */
    private val url = if (isOpenChannel) {
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl(),
            channelUrl.urlEncode()
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl(),
            channelUrl.urlEncode()
        )
    }
    /**
     * False only for the BACK_SYNC client type; DEFAULT and any other type count as not back sync.
     */
    override val isNotBackSync: Boolean
        get() = okHttpType != ClientType.BACK_SYNC

    override val isCurrentUserRequired: Boolean = false

    override fun getParams(): Map<String, String> {
        val result = hashMapOf<String, String>()
        // Exactly one resume key is set: a Left value goes to token through putIfNotNull, and a
        // Right value becomes change_ts as its decimal string, e.g. 1234L gives "1234".
        when (tokenOrTimestamp) {
            is Either.Left ->
                result.putIfNotNull("token", tokenOrTimestamp.value)

            is Either.Right ->
                result["change_ts"] = tokenOrTimestamp.value.toString()
        }
        result.put("include_reply_type", replyType.value)
        result.applyTo(messagePayloadFilter)
        result.put("include_poll_details", "true")
        return result
    }

    override fun getUrl(): String = url
    override fun getOkHttpType(): ClientType = okHttpType
}
