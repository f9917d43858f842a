package app.collection

import app.cache.db.MessageCache
import app.cache.db.MessageChange
import app.cache4.dispatchWithStackTrace
import app.channel.broadcast.ChannelManager
import app.channel.query2.MessageListParams
import app.chat.handlers.ChannelEventHandler
import app.events.dispatch.EventDispatcher
import app.log.Logger2
import app.messageform.BaseMessage
import app.messageform.MessageEvent2
import app.messageform.UserMessage
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.executeIfActive
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.Sender
import session.SessionState
import java.util.concurrent.ExecutorService
import app.messageform.ChannelEvent as ThreadInfoEvent

/**
 * Base of the collections that follow the messages of one channel (a group channel's
 * MessageCollectionHandler, a feed channel's NotificationGroupChannelCollection). It keeps the
 * channel's messages that the params accept in memory, applies the channel's events and local sends
 * to them, and tells the collection's handler (eventDispatcher) what was added, updated or removed.
 */
sealed class BaseMessageCollection<T : BaseChannel>(
    context: SessionState,
    channelManager: ChannelManager,
    statCollectorManager: StatManager,
    internal val messageManager: MessageCache,
    withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit,
    userId: String,
    channel: T,
    internal val messageListParams: MessageListParams,
    internal val startingPoint: Long,
    internal val isActive: Boolean,
) : BaseCollection(context, channelManager, statCollectorManager, withEventDispatcher, userId) {

    /** The channel as last heard of; events of the same channel replace it. */
    var channel: T = channel
        internal set

    /** This collection's messages, oldest first. */
    internal val messageCache = MessageList()

    /** Store and cache writes run here, one at a time and off the caller's thread. */
    internal val writeExecutor: ExecutorService = ExecutorFactory.createSingle("bmc-w")

    /** The collection's handler; every change is told to it on the dispatcher's thread. */
    internal var eventDispatcher: ChannelEventHandler<*, *, *>? = null

    /** Ids of the users who sent this collection's messages (the channel cache keeps them while it lives). */
    internal val userCache = UserCache()

    internal inner class UserCache {
        val userIds: List<String>
            get() = cacheKeys.keys.toList()
    }

    /** The senders of this collection's messages by user id. */
    internal val cacheKeys: Map<String, Sender>
        get() = messageCache.getAllMessages().mapNotNull { it.sender }.associateBy { it.userId }

    /** Applies reaction and thread-info events to the held message they name. */
    internal val reactionListener = ReactionListener()

    /** The channel's poll changelogs (the group channel collection asks for them after a new connection). */
    internal val cacheDataSource = PollChangeLogsSource(context, writeExecutor) { channel }

    internal inner class ReactionListener {
        fun onReactionUpdated(channel: BaseChannel, reactionEvent: MessageEvent2) {
            if (!isSameChannel(channel.url)) return
            val updated = messageCache.getAllMessages().filter { it.matches(reactionEvent) }
            if (updated.isNotEmpty()) onMessagesUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, channel, updated)
        }

        fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoEvent) {
            if (!isSameChannel(channel.url)) return
            val updated = messageCache.getAllMessages().filter { it.applyThreadInfoUpdate(threadInfoUpdateEvent) }
            if (updated.isNotEmpty()) onMessagesUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, channel, updated)
        }
    }

    /** Reads the channel again from the server (or cache); each subclass knows its channel type. */
    @Throws(SendbirdException::class)
    abstract fun fetchChannel(showLatestMessage: Boolean): T

    protected fun setEventDispatcher(handler: ChannelEventHandler<*, *, *>?) {
        eventDispatcher = handler
    }

    internal fun isSameChannel(channelUrl: String): Boolean = channel.url == channelUrl

    /** Hook for the subclass's own changelogs (the group channel's polls); the messages follow the events. */
    open fun requestChangeLogs3() {
        Logger2.debug("requestChangeLogs3() channel: ${channel.url}")
    }

    /** Reads the channel again on the write executor and tells the handler when it came back. */
    internal fun startChannelCheck() {
        writeExecutor.executeIfActive {
            try {
                val fresh = fetchChannel(false)
                channel = fresh
                dispatch(ChannelEventDispatch(fresh, CollectionEventSource.EVENT_CHANNEL_CHANGED, ChannelEvent.OnChannelChanged))
            } catch (e: SendbirdException) {
                Logger2.warning("channel check of ${channel.url} failed: ${e.message}")
            }
        }
    }

    internal fun notifyChannelDeleted(source: CollectionEventSource, channelEvent: ChannelEvent, channelUrl: String) {
        dispatch(EventDispatchAction(source, channelEvent, channelUrl))
    }

    internal fun notifyMessagesUpdated(source: CollectionEventSource, messages: List<BaseMessage>) {
        if (messages.isNotEmpty()) dispatch(MessagesUpdatedDispatch(channel, source, messages))
    }

    override fun onReset() {
        startChannelCheck()
        requestChangeLogs3()
    }

    override fun onLoginChanged(logout: Boolean) {
        // A logout ends the collection; a shutdown or ping keeps it for the next connection.
        if (logout) dispose(false)
    }

    override fun onReconnectStatus(fromReconnect: Boolean) {
        // While reconnecting nothing is fetched; a new token means the channel is read again.
        if (!fromReconnect) startChannelCheck()
    }

    override fun onChannelEvent(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent, channel: BaseChannel) {
        if (!isSameChannel(channel.url)) return
        replaceChannel(channel)
        dispatch(ChannelEventDispatch(channel, collectionEventSource, eventDetail))
    }

    override fun onChannelsEvent(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent, channels: List<BaseChannel>) {
        channels.firstOrNull { isSameChannel(it.url) }?.let { onChannelEvent(collectionEventSource, eventDetail, it) }
    }

    override fun onChannelDeleted2(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent, channelUrl: String, channelType: ChannelType) {
        if (isSameChannel(channelUrl)) notifyChannelDeleted(collectionEventSource, eventDetail, channelUrl)
    }

    override fun onSelfLeft(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent, channel: BaseChannel) {
        // For the current user a channel left is a channel gone.
        if (isSameChannel(channel.url)) notifyChannelDeleted(collectionEventSource, eventDetail, channel.url)
    }

    override fun onMessageReceived(collectionEventSource: CollectionEventSource, channel: BaseChannel, message: BaseMessage) {
        if (!isSameChannel(channel.url) || !messageListParams.accepts(message)) return
        replaceChannel(channel)
        if (messageCache.add(message)) dispatch(MessagesAddedDispatch(channel, collectionEventSource, listOf(message)))
    }

    override fun onMessageDeleted2(collectionEventSource: CollectionEventSource, channel: BaseChannel, msgId: Long) {
        if (!isSameChannel(channel.url)) return
        val removed = messageCache.remove { it.messageId == msgId }
        if (removed.isNotEmpty()) dispatch(MessagesRemovedDispatch(channel, collectionEventSource, removed))
    }

    override fun onMessagesUpdated(collectionEventSource: CollectionEventSource, channel: BaseChannel, messages: List<BaseMessage>) {
        if (!isSameChannel(channel.url) || messages.isEmpty()) return
        messageCache.updateMessages(messages)
        dispatch(MessagesUpdatedDispatch(channel, collectionEventSource, messages))
    }

    /** A pending message the user canceled leaves the collection. */
    internal fun onLocalMessageCanceled(canceledMessage: BaseMessage) {
        if (!isSameChannel(canceledMessage.channelUrl)) return
        val removed = messageCache.remove { it.messageKey() == canceledMessage.messageKey() }
        if (removed.isNotEmpty()) dispatch(MessagesRemovedDispatch(channel, CollectionEventSource.LOCAL_MESSAGE_CANCELED, removed))
    }

    /** A local send moved on: a new pending message is added, any later step replaces the message it was. */
    internal fun onLocalMessageUpserted2(upsertResult: MessageChange) {
        val message = upsertResult.upsertedMessage
        if (!isSameChannel(message.channelUrl)) return
        when (upsertResult.type) {
            MessageChange.MessageChangeType.NOTHING -> Unit
            MessageChange.MessageChangeType.PENDING_CREATED -> {
                if (messageCache.add(message)) {
                    dispatch(MessagesAddedDispatch(channel, CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED, listOf(message)))
                }
            }
            else -> {
                upsertResult.deletedMessage?.let { old -> messageCache.remove { it.messageKey() == old.messageKey() } }
                messageCache.add(message)
                val source = when (upsertResult.type) {
                    MessageChange.MessageChangeType.PENDING_TO_FAILED -> CollectionEventSource.LOCAL_MESSAGE_FAILED
                    MessageChange.MessageChangeType.FAILED_TO_PENDING -> CollectionEventSource.LOCAL_MESSAGE_RESEND_STARTED
                    MessageChange.MessageChangeType.TRANSLATED -> CollectionEventSource.EVENT_MESSAGE_UPDATED
                    else -> CollectionEventSource.LOCAL_MESSAGE_SENT
                }
                dispatch(MessagesUpdatedDispatch(channel, source, listOf(message)))
            }
        }
    }

    /** Messages older than the channel's purge offset are gone for everyone and leave the collection. */
    internal fun onMessageOffsetTimestampChanged(channel: BaseChannel) {
        if (!isSameChannel(channel.url)) return
        replaceChannel(channel)
        val offset = (channel as? GroupChannel)?.messagePurgeOffset ?: 0L
        if (offset <= 0L) return
        val removed = messageCache.remove { it.createdAt < offset }
        if (removed.isNotEmpty()) dispatch(MessagesRemovedDispatch(channel, CollectionEventSource.EVENT_CHANNEL_CHANGED, removed))
    }

    /** A held message that the cache changed is updated here too. */
    internal fun onMessageUpdatedCached(channel: BaseChannel, message: BaseMessage) {
        if (!isSameChannel(channel.url) || !messageCache.contains(message)) return
        onMessagesUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, channel, listOf(message))
    }

    override fun unregister() {
        super.unregister()
        eventDispatcher = null
    }

    override fun dispose(kill: Boolean) {
        super.dispose(kill)
        writeExecutor.shutdown()
    }

    @Suppress("UNCHECKED_CAST")
    private fun replaceChannel(channel: BaseChannel) {
        if (channel.channelType == this.channel.channelType) this.channel = channel as T
    }

    private fun dispatch(action: (ChannelEventHandler<*, *, *>) -> Unit) {
        eventDispatcher.dispatchWithStackTrace { action(this) }
    }

    /** The collection's messages in time order, keyed by messageKey (id, or request id while pending). */
    internal class MessageList {
        private val messages = ArrayList<BaseMessage>()

        @Synchronized
        fun getAllMessages(): List<BaseMessage> = messages.toList()

        @Synchronized
        fun contains(message: BaseMessage): Boolean = messages.any { it.messageKey() == message.messageKey() }

        /** The held user message that carries the poll, if any. */
        @Synchronized
        fun findMessageByPollId(pollId: Long): BaseMessage? =
            messages.firstOrNull { (it as? UserMessage)?.pollRecord?.pollId == pollId }

        @Synchronized
        fun filterMessages(predicate: (BaseMessage) -> Boolean): List<BaseMessage> = messages.filter(predicate)

        /** Adds a message not held yet, in time order; false when it was held already. */
        @Synchronized
        fun add(message: BaseMessage): Boolean {
            if (messages.any { it.messageKey() == message.messageKey() }) return false
            val index = messages.indexOfFirst { it.createdAt > message.createdAt }
            if (index < 0) messages.add(message) else messages.add(index, message)
            return true
        }

        /** Replaces each held message that has the same key; messages not held are left out. */
        @Synchronized
        fun updateMessages(updated: List<BaseMessage>) {
            updated.forEach { message ->
                val index = messages.indexOfFirst { it.messageKey() == message.messageKey() }
                if (index >= 0) messages[index] = message
            }
        }

        /** Replaces the held copy of a message whose feedback changed; true when it was held. */
        @Synchronized
        fun updateFeedback(message: BaseMessage): Boolean {
            val index = messages.indexOfFirst { it.messageKey() == message.messageKey() }
            if (index < 0) return false
            messages[index] = message
            return true
        }

        @Synchronized
        fun remove(predicate: (BaseMessage) -> Boolean): List<BaseMessage> {
            val removed = messages.filter(predicate)
            messages.removeAll(removed.toSet())
            return removed
        }
    }
}
