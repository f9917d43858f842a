// Stand-in for the chat SDK's public base of the message list filters (the SDK is not served; the
// project holds MessageListParams and ThreadMessageListParams over it): the members they and their
// callers use.
package app.channel.query2

import app.messageform.BaseMessage
import com.sendbird.android.channel.MessageType
import messaging.payload.MessagePayloadFilter

abstract class BaseMessageListParams(
    var previousResultSize: Int = 0,
    var nextResultSize: Int = 0,
    messageType: MessageType? = MessageType.ALL,
    var customTypes: Collection<String>? = null,
    var senderUserIds: List<String>? = null,
    inclusive: Boolean = false,
    reverse: Boolean = false,
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter.none(),
) {
    var messageType: MessageType = messageType ?: MessageType.ALL
    var isInclusive: Boolean = inclusive
    var isReverse: Boolean = reverse
    var customType: String? = null

    /** The custom types filtered on: the list when given, else the single custom type. */
    val refinedCustomTypes: Collection<String>
        get() = customTypes ?: listOfNotNull(customType)

    /** Whether a message passes the sender filter (an empty or missing list lets every sender pass). */
    open fun accepts(message: BaseMessage): Boolean {
        val senders = senderUserIds
        return senders.isNullOrEmpty() || message.sender?.userId in senders
    }

    override fun toString(): String = "BaseMessageListParams(previousResultSize=$previousResultSize, " +
        "nextResultSize=$nextResultSize, messageType=$messageType, customTypes=$refinedCustomTypes, " +
        "senderUserIds=$senderUserIds, inclusive=$isInclusive, reverse=$isReverse, " +
        "messagePayloadFilter=$messagePayloadFilter)"
}
