/*
 * Builds the query for fetching a page of channel messages around an anchor, which is either a
 * message id (Left) or a timestamp (Right). getParams holds the single-valued fields and
 * getMultiParams the list-valued ones, and both read the same messageListParams. Because of that,
 * the "*" custom type wildcard and an explicit custom type list are never sent together. The
 * source value labels who asked for the fetch, and the two checking flags ask for extra continuity
 * and has-next checks.
 */
package app.message.request

import app.api.ClientType
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2
import app.channel.query2.BaseMessageListParams
import app.channel.query2.MessageListParams
import app.channel.query2.ThreadMessageListParams
import app.messageform.ReplyType
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.putIf
import com.sendbird.android.auth.internal.utils.putIfNotNull
import com.sendbird.android.auth.internal.utils.urlEncode
import com.sendbird.android.channel.MessageType
import messaging.payload.applyTo

internal class MessageListRequest(
    private val isOpenChannel: Boolean,
    channelUrl: String,
    private val parentMessageId: Long,
    private val idOrTimestamp: Either<Long, Long>,
    private val messageListParams: BaseMessageListParams,
    private val source: MessageListSource,
    private val refreshExpiredSession: Boolean = true,
    private val checkingContinuousMessages: Boolean = false,
    private val checkingHasNext: Boolean = false,
    private val okHttpType: ClientType = ClientType.DEFAULT,
) : ApiRequest2 {

    private val url = if (isOpenChannel) {
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl(),
            channelUrl.urlEncode()
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl(),
            channelUrl.urlEncode()
        )
    }

    override val isCurrentUserRequired: Boolean = false

    /**
     * Empty or null lists are left out entirely, not sent as empty values.
     */
    override fun getMultiParams(): Map<String, Collection<String>> {
        val result = mutableMapOf<String, Collection<String>>()
        val customTypes = messageListParams.refinedCustomTypes
        // toMutableList copies the sender ids, so the returned map holds a snapshot of them.
        val senderIds = messageListParams.senderUserIds?.toMutableList()

        if (customTypes.isNotEmpty()) {
            result.put("custom_types", customTypes)
        }

        if (senderIds?.isNotEmpty() == true) {
            result.put("sender_ids", senderIds)
        }
        return result
    }

    override fun getParams(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        result["is_sdk"] = "true"

        // A parent id of zero or less means no thread parent, so the key is omitted.
        if (parentMessageId > 0) {
            result.put("parent_message_id", parentMessageId.toString())
        }

        // The anchor goes out as message_id for an id and message_ts for a timestamp; never both.
        when (idOrTimestamp) {
            is Either.Left ->
                result["message_id"] = idOrTimestamp.value.toString()
            is Either.Right ->
                result["message_ts"] = idOrTimestamp.value.toString()
        }

        result["prev_limit"] = messageListParams.previousResultSize.toString()
        result["next_limit"] = messageListParams.nextResultSize.toString()
        result["reverse"] = messageListParams.isReverse.toString()
        // True when isInclusive is set or both limits are positive. For example, prev 20 and next
        // 20 give "true" even with isInclusive false, while prev 0 and next 20 give whatever
        // isInclusive is.
        result["include"] =
            (messageListParams.isInclusive || (messageListParams.previousResultSize > 0 && messageListParams.nextResultSize > 0)).toString()

        result.putIfNotNull(
            "message_type",
            when (messageListParams.messageType) {
                // ALL leaves message_type out; any other type sends its own value.
                MessageType.ALL -> null
                else -> messageListParams.messageType.value
            }
        )
        // Without a custom type filter, request messages of every custom type.
        if (messageListParams.refinedCustomTypes.isEmpty()) {
            result.put("custom_types", "*")
        }
        result.applyTo(messageListParams.messagePayloadFilter)

        result.put("include_poll_details", "true")

        // MessageListParams sends its own reply type, thread params always ask for ReplyType.ALL,
        // and any other subclass sends no reply type.
        if (messageListParams is MessageListParams) {
            result.put("include_reply_type", messageListParams.replyType.value)
            // The subchannel flag is honoured only for open channels and ignored for group
            // channels.
            if (messageListParams.showSubchannelMessagesOnly && isOpenChannel) {
                result.put("show_subchannel_messages_only", "true")
            }
        } else if (messageListParams is ThreadMessageListParams) {
            result.put("include_reply_type", ReplyType.ALL.value)
        }

        result.putIf("checking_continuous_messages", checkingContinuousMessages.toString()) { checkingContinuousMessages }
        result.putIf("checking_has_next", checkingHasNext.toString()) { checkingHasNext }

        result["sdk_source"] = source.value

        return result
    }

    override val isNotBackSync: Boolean
        get() = okHttpType != ClientType.BACK_SYNC

    /**
     * Defaults to true; callers can turn it off per request.
     */
    override fun isRefreshExpiredSession(): Boolean = refreshExpiredSession

    override fun getUrl(): String = url
    override fun getOkHttpType(): ClientType = okHttpType
}
