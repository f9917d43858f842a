/*
 * Holds the filters for loading a page of channel messages and decides whether one message passes
 * them. accepts first applies the base-class filters, then the reply rule from replyType: NONE
 * keeps only messages with parentMessageId of 0 or less, ONLY_REPLY_TO_CHANNEL also keeps replies
 * flagged isReplyToChannel, and ALL keeps everything. New instances come from the two
 * constructors, from duplicate and copy, and from the companion create. copy and create start from
 * the no-argument constructor and then overwrite fields, so their results depend on those
 * assignments rather than on constructor defaults.
 */
package app.channel.query2

import app.channel.paging.MessagePager.Direction
import app.log.Logger2
import app.messageform.BaseMessage
import app.messageform.ReplyType
import com.sendbird.android.auth.internal.utils.resolveOverride
import com.sendbird.android.channel.MessageType
import messaging.payload.MessagePayloadFilter

@Suppress("unused")
public class MessageListParams : BaseMessageListParams {
    /**
     * NONE after the no-argument constructor but ALL after create, so the two starting points
     * treat replies differently.
     */
    public var replyType: ReplyType
    /**
     * False unless set; duplicate and copy carry it over unchanged.
     */
    public var showSubchannelMessagesOnly: Boolean

    /**
     * Sets only this class's two fields; every base-class filter keeps its base default.
     */
    public constructor() {
        this.replyType = ReplyType.NONE
        this.showSubchannelMessagesOnly = false
    }

    /**
     * Forwards every filter to the base class, where messageTypeFilter becomes messageType.
     */
    public constructor(
        previousResultSize: Int,
        nextResultSize: Int,
        messageTypeFilter: MessageType?,
        customTypes: Collection<String>?,
        senderUserIds: List<String>?,
        inclusive: Boolean,
        reverse: Boolean,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
        showSubchannelMessagesOnly: Boolean,
    ) : super(
        previousResultSize = previousResultSize,
        nextResultSize = nextResultSize,
        messageType = messageTypeFilter,
        customTypes = customTypes,
        senderUserIds = senderUserIds,
        inclusive = inclusive,
        reverse = reverse,
        messagePayloadFilter = messagePayloadFilter,
    ) {
        this.replyType = replyType
        this.showSubchannelMessagesOnly = showSubchannelMessagesOnly
    }

    /**
     * Example: a message with parentMessageId 42 and isReplyToChannel false fails under NONE and
     * ONLY_REPLY_TO_CHANNEL and passes under ALL. With isReplyToChannel true it also passes
     * ONLY_REPLY_TO_CHANNEL.
     */
    override fun accepts(message: BaseMessage): Boolean {
        // The base filters run first, so a message they reject never reaches the reply check or
        // its debug log.
        if (!super.accepts(message)) return false

        when (replyType) {
            ReplyType.NONE -> {
                // Allow only parent messages.
                if (message.parentMessageId > 0) {
                    Logger2.d("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}")
                    return false
                }
            }
            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                // Allow only parent messages and those messages have been replied to channel.
                if (message.parentMessageId > 0 && !message.isReplyToChannel) {
                    Logger2.d("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}, isReplyToChannel: ${message.isReplyToChannel}")
                    return false
                }
            }
            // Allow all messages
            ReplyType.ALL -> {}
        }

        return true
    }

    /**
     * This class's fields come first, followed by the base class's own text.
     */
    override fun toString(): String = "MessageListParams(" +
        "replyType=$replyType, " +
        "showSubchannelMessagesOnly=$showSubchannelMessagesOnly)" +
        " ${super.toString()}"

    /**
     * Goes through the full constructor and passes refinedCustomTypes for the custom types, where
     * copy works from customTypes and customType.
     */
    public fun duplicate(): MessageListParams = MessageListParams(
        previousResultSize = previousResultSize,
        nextResultSize = nextResultSize,
        messageTypeFilter = messageType,
        customTypes = refinedCustomTypes,
        senderUserIds = senderUserIds,
        inclusive = isInclusive,
        reverse = isReverse,
        messagePayloadFilter = messagePayloadFilter,
        replyType = replyType,
        showSubchannelMessagesOnly = showSubchannelMessagesOnly,
    )

    /**
     * Each argument defaults to the current value. For example, copy(replyType = ReplyType.ALL)
     * keeps every other filter and changes only the reply rule.
     */
    public fun copy(
        previousResultSize: Int = this.previousResultSize,
        nextResultSize: Int = this.nextResultSize,
        messageTypeFilter: MessageType = this.messageType,
        customType: String? = this.customType,
        customTypes: Collection<String>? = this.refinedCustomTypes,
        senderUserIds: List<String>? = this.senderUserIds,
        inclusive: Boolean = this.isInclusive,
        reverse: Boolean = this.isReverse,
        messagePayloadFilter: MessagePayloadFilter = this.messagePayloadFilter,
        replyType: ReplyType = this.replyType,
        showSubchannelMessagesOnly: Boolean = this.showSubchannelMessagesOnly,
    ): MessageListParams = MessageListParams().also { params ->
        params.previousResultSize = previousResultSize
        params.nextResultSize = nextResultSize
        params.messageType = messageTypeFilter
        // toList gives the copy its own list, so later changes to the source's list do not reach
        // it.
        params.senderUserIds = senderUserIds?.toList()
        params.isInclusive = inclusive
        params.isReverse = reverse
        params.messagePayloadFilter = messagePayloadFilter.copy()
        params.replyType = replyType
        params.showSubchannelMessagesOnly = showSubchannelMessagesOnly
        params.run {
            // resolveOverride receives this instance's customTypes and customType together with
            // the passed values of both, and returns the pair to apply.
            val (newCustomTypes, newCustomType) = resolveOverride(
                originalValA = this@MessageListParams.customTypes,
                manualValA = customTypes,
                originalValB = this@MessageListParams.customType,
                manualValB = customType,
            )
            // A null result leaves the field at the new instance's default.
            newCustomTypes?.also { this.customTypes = it.toList() }
            newCustomType?.also { this.customType = it }
        }
    }

    // Number of messages whose creation time differs from ts.
    public fun countMessagesNotAt(messages: List<BaseMessage>, ts: Long): Int =
        messages.count { it.createdAt != ts }

    // Number of messages created after ts.
    public fun countMessagesAfter(messages: List<BaseMessage>, ts: Long): Int =
        messages.count { it.createdAt > ts }

    // Number of messages created before ts.
    public fun countMessagesBefore(messages: List<BaseMessage>, ts: Long): Int =
        messages.count { it.createdAt < ts }

    public companion object {
        /**
         * Example: PREV with limit 30 gives previousResultSize 30 and nextResultSize 0. Any
         * direction other than PREV or NEXT leaves both sizes at 0.
         */
        public fun create(direction: Direction, limit: Int): MessageListParams {
            val previousResultSize: Int = if (direction == Direction.PREV) limit else 0
            val nextResultSize: Int = if (direction == Direction.NEXT) limit else 0

            return MessageListParams().also { params ->
                params.previousResultSize = previousResultSize
                params.nextResultSize = nextResultSize
                params.isInclusive = true
                params.customTypes = null
                params.senderUserIds = null
                params.messageType = MessageType.ALL
                // Overrides the NONE set by the no-argument constructor, so replies are not
                // filtered out.
                params.replyType = ReplyType.ALL
                params.messagePayloadFilter = MessagePayloadFilter.none()
            }
        }
    }
}
