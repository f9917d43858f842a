// Stand-in for the chat SDK's public message base (the SDK is not served; the project holds its message
// kinds and internals under app.messageform, which name it there): the members its callers read.
package app.messageform

import com.sendbird.android.channel.ChannelType
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import app.channel.broadcast.ChannelManager
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrNull
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.channel.BaseChannel
import poll.PollRecord
import session.SessionState

/** A message in a chat channel. */
abstract class BaseMessage {
    /** The message's text. */
    open val message: String get() = values.getStringOrNull("message") ?: ""

    /** Who sent it; null for messages of the channel itself. */
    open val sender: Sender? get() = givenSender

    var sendingStatus: SendingStatus = SendingStatus.PENDING

    /** Whether the SDK sends it again by itself once the connection is back. */
    var isAutoResend: Boolean = false

    private var reactionsUpdatedAt = 0L
    private var threadInfoUpdatedAt = 0L

    /** Takes a reaction event of this message that is not older than the last one taken; true when taken. */
    fun matches(event: MessageEvent2): Boolean {
        if (event.messageId != messageId || event.updatedAt < reactionsUpdatedAt) return false
        reactionsUpdatedAt = event.updatedAt
        return true
    }

    /** Takes a thread-info update of this message that is newer than the last one taken; true when taken. */
    fun applyThreadInfoUpdate(event: ChannelEvent): Boolean {
        if (event.targetMessageId != messageId || event.updatedAt <= threadInfoUpdatedAt) return false
        threadInfoUpdatedAt = event.updatedAt
        return true
    }

    /** The server's id of the message; 0 until the server has taken it. */
    open val messageId: Long get() = values.getLongOrNull("msg_id") ?: values.getLongOrNull("message_id") ?: 0L

    /** The id the sender gave it, which stays the same while it is pending, failed or resent. */
    open val requestId: String get() = values.getStringOrNull("req_id") ?: ""

    /** The url of the channel it belongs to. */
    open val channelUrl: String get() = values.getStringOrNull("channel_url") ?: ""

    /** The cache's key of the message: its server id once it has one, else its request id. */
    fun messageKey(): String = if (messageId > 0L) messageId.toString() else requestId

    /** Where the message is in its sending. */
    fun messageStatus(): SendingStatus = sendingStatus

    /** When it was sent, in epoch milliseconds. */
    open val createdAt: Long get() = values.getLongOrNull("created_at") ?: 0L

    /** When it was last edited, in epoch milliseconds; 0 for a message never edited. */
    open val updatedAt: Long get() = values.getLongOrNull("updated_at") ?: 0L

    /** The message this one replies to; 0 for a message that replies to none. */
    open val parentMessageId: Long get() = values.getLongOrNull("parent_message_id") ?: 0L

    /** Whether a reply is also shown in the channel. */
    open val isReplyToChannel: Boolean get() = values.getBooleanOrNull("is_reply_to_channel") ?: false

    /** The message as the chat API's JSON gives it (the fields this stand-in holds). */
    open fun toJson(): com.google.gson.JsonObject = values.deepCopy().apply {
        addProperty("message_id", messageId)
        addProperty("req_id", requestId)
        addProperty("channel_url", channelUrl)
        addProperty("message", message)
        addProperty("created_at", createdAt)
        sender?.let { addProperty("user_id", it.userId) }
    }

    companion object {
        /** A copy of the message's values as they are now, with its sending state. */
        @JvmStatic
        fun clone(message: BaseMessage): BaseMessage? {
            val text = message.message
            val sender = message.sender
            val messageId = message.messageId
            val requestId = message.requestId
            val channelUrl = message.channelUrl
            val createdAt = message.createdAt
            val updatedAt = message.updatedAt
            val parentMessageId = message.parentMessageId
            val isReplyToChannel = message.isReplyToChannel
            val channelType = message.channelType
            val customType = message.customType
            val data = message.data
            return object : BaseMessage() {
                override val message: String = text
                override val sender: Sender? = sender
                override val messageId: Long = messageId
                override val requestId: String = requestId
                override val channelUrl: String = channelUrl
                override val createdAt: Long = createdAt
                override val updatedAt: Long = updatedAt
                override val parentMessageId: Long = parentMessageId
                override val isReplyToChannel: Boolean = isReplyToChannel
                override val channelType: ChannelType = channelType
                override val customType: String? = customType
                override val data: String = data
            }.also {
                it.sendingStatus = message.sendingStatus
                it.isAutoResend = message.isAutoResend
                it.notificationMessageStatus = message.notificationMessageStatus
                it.messageSource = message.messageSource
            }
        }

        /** Whether the user sent the message (their ids match); false when either is missing. */
        @JvmStatic
        fun isSentBy(message: BaseMessage?, user: User?): Boolean {
            val senderId = message?.sender?.userId ?: return false
            return user != null && senderId == user.userId
        }

        /**
         * A message rebuilt from the cache's row: its serialized JSON, with the text and custom type that the cache
         * keeps in columns of their own; null when the bytes hold no message or no chat session runs.
         */
        internal fun fromCachedRow(serializedData: ByteArray?, message: String?, customType: String?): BaseMessage? {
            val obj = serializedData?.let {
                runCatching { com.google.gson.JsonParser.parseString(String(it)).asJsonObject }.getOrNull()
            } ?: return null
            message?.let { obj.addProperty("message", it) }
            customType?.let { obj.addProperty("custom_type", it) }
            val type = obj.getStringOrNull("type") ?: return null
            val main = runCatching { chat.manager.ChatManager.requireChatMain(false) }.getOrNull() ?: return null
            return MessageFactory.createMessageOfType(main.session, main.cacheManager, type, obj)
        }
    }

    /** A short form for logs: when it was sent and its text. */
    fun toSummaryString(): String = "BaseMessage(createdAt=$createdAt, message='$message')"

    /** The kind of channel it belongs to. */
    open val channelType: ChannelType get() = values.getStringOrNull("channel_type")?.let(ChannelType::fromValue) ?: ChannelType.GROUP

    /** The custom type its sender gave it; null for none. */
    open val customType: String? get() = values.getStringOrNull("custom_type")

    /** The data its sender attached to it; empty for none. */
    open val data: String get() = values.getStringOrNull("data") ?: ""

    /** Whether a notification message has been read. */
    var notificationMessageStatus: MessageStatus = MessageStatus.SENT

    /** The poll the message carries, as last taken; null for a message without one. */
    open val pollRecord: PollRecord? get() = null

    /** Takes the poll's latest state. */
    open fun setPoll(poll: PollRecord?) {}

    /** Whether the poll is the one this message carries. */
    open fun isSamePoll(poll: PollRecord): Boolean = pollRecord?.pollId == poll.pollId

    /** The text shown for the message in a list (a channel's last message); its text unless a kind says otherwise. */
    open val preview: String get() = message

    /** The params a locally made message was sent with; null for a message the server gave. */
    open val createParams: com.sendbird.android.params.BaseMessageCreateParams? get() = null

    /** The message's JSON as text without the given keys (the cache keeps those in columns of their own). */
    fun serializeExcluding(keys: Set<String>): String =
        toJson().also { json -> keys.forEach { json.remove(it) } }.toString()

    /** The text shown for the message: its text (a kind with other text to show overrides it). */
    open val displayMessage: String get() = message

    /** Values the SDK keeps beside a message while it is sent (a copy takes them over). */
    val extraParams: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()

    /** Where the message came from: made here to be sent, or read from the server. */
    var messageSource: MessageSource = MessageSource.LOCAL

    // The message kinds in src/main/java (UserMessage, FileMessage2, AdminMessage …) are read from the chat API's JSON
    // or made as a pending message of a channel, with the chat session and its channel manager.
    /** The message's JSON as read or made (the members above read their values from it). */
    private var values: JsonObject = JsonObject()
    private var givenSender: Sender? = null

    /** The chat session the message belongs to. */
    internal lateinit var context: SessionState
        private set

    /** The channel manager of that session. */
    internal lateinit var channelManager: ChannelManager
        private set

    constructor()

    /** A message read from the chat API's JSON; a message the server has taken (it has an id) has been sent. */
    internal constructor(context: SessionState, channelManager: ChannelManager, obj: JsonObject) {
        this.context = context
        this.channelManager = channelManager
        values = obj.deepCopy()
        givenSender = (obj.getJsonObjectOrNull("user") ?: obj.takeIf { it.has("user_id") && !it.get("user_id").isJsonNull })
            ?.let { user -> Sender(user.getStringOrNull("user_id").orEmpty()).also { it.readProfile(user) } }
        sendingStatus = if (messageId > 0L) SendingStatus.SUCCEEDED else SendingStatus.PENDING
    }

    /** A message made here to be sent to the channel. */
    internal constructor(
        context: SessionState,
        channelManager: ChannelManager,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender?,
        status: SendingStatus,
    ) {
        this.context = context
        this.channelManager = channelManager
        values.addProperty("channel_url", channel.url)
        values.addProperty("channel_type", channel.channelType.value)
        values.addProperty("req_id", requestId)
        values.addProperty("created_at", createdAt)
        givenSender = sender
        sendingStatus = status
    }

    /** The id of the message before this one in the channel, when the server gave it. */
    open val previousMessageId: Long? get() = values.getLongOrNull("previous_message_id")

    /** The schedule of a message to be sent later; null for a message sent now (the app schedules none). */
    open fun getScheduledMessage(): ScheduledMessageInfo? = null

    /** Whether the message mentions the current user (its channel's handlers hear of the mention): a channel mention, or the user's id among the mentioned ids. */
    open val mentionsCurrentUser: Boolean
        get() {
            val type = values.getStringOrNull("mention_type") ?: return false
            if (MentionType.fromValue(type) == MentionType.CHANNEL) return true
            val userId = if (::context.isInitialized) context.userId else null
            return userId != null && values.getStringListOrNull("mentioned_user_ids").orEmpty().contains(userId)
        }

    /** A notification message's data (its tags and the id of the request it came with); null for other messages. */
    open val notificationData: NotificationMessageData? get() = null

    /** How a notification message was shown, sent with its impression stat; null when nothing is known. */
    open val impressionDetail: Any? get() = null

    /** Takes a poll's changed record when it is this message's poll and newer than the one held; true when taken. */
    fun applyPollRecord(poll: PollRecord): Boolean {
        val current = pollRecord ?: return false
        if (!isSamePoll(poll) || poll.updatedAt <= current.updatedAt) return false
        setPoll(poll)
        return true
    }
}

/** A scheduled message's schedule: the params it will be sent with. */
class ScheduledMessageInfo(val scheduledParams: Any?)

/** A notification message's data: the tags it carries and the id of the request it came with. */
class NotificationMessageData(val tags: List<String>, val requestId: String)

/** Where a message came from (see BaseMessage.messageSource). */
enum class MessageSource(val isFromServer: Boolean) { LOCAL(false), SERVER(true) }
