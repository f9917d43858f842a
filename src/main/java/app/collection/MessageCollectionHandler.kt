package app.collection

import app.cache.db.MessageChange
import app.channel.broadcast.ChannelEventListener
import app.channel.broadcast.ChannelManager
import app.channel.broadcast.GroupBroadcaster
import app.channel.query2.MessageCollectionCreateParams
import app.chat.handlers.GroupChannelEventHandler2
import chatcache.LocalCachePrefs
import app.events.dispatch.EventDispatcher
import app.log.Logger2
import app.messageform.BaseMessage
import app.messageform.ChannelEvent
import app.messageform.MessageEvent2
import app.messageform.UserMessage
import poll.PollUpdateEvent
import poll.PollVoteEvent
import com.sendbird.android.auth.internal.utils.executeIfActive
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import app.cache.db.MessageCache as o_2
import sendbird2.AuthTokenSource
import session.SessionState

class MessageCollectionHandler internal constructor(
    context: SessionState,
    channelManager: ChannelManager,
    messageManager: o_2,
    statCollectorManager: StatManager,
    withEventDispatcher: (EventDispatcher.() -> Unit) -> Unit,
    userId: String,
    channel: GroupChannel,
    createParams: MessageCollectionCreateParams
) : BaseMessageCollection<GroupChannel>(
    context = context,
    channelManager = channelManager,
    statCollectorManager = statCollectorManager,
    messageManager = messageManager,
    withEventDispatcher = withEventDispatcher,
    userId = userId,
    channel = channel,
    messageListParams = createParams.messageListParams,
    startingPoint = createParams.startingPoint,
    isActive = createParams.isActive,
) {
    /**
     * Keyed by instance identity, so each collection registers its own handler even when several
     * share one channel.
     */
    private val handlerId = "MESSAGE_COLLECTION_GROUP_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"

    // Keep track of last synced poll token in local store
    private val lastSyncedPollTokenKey = "LAST_SYNCED_POLL_TOKEN_${this.channel.url}"
    /**
     * Every assignment is written through to LocalCachePrefs under a per-channel key. Null deletes
     * the key, so a cleared token does not come back on the next load.
     */
    var lastSyncedPollToken: String? = null
        get() = field
        set(value) {
            field = value
            if (value == null) {
                LocalCachePrefs.remove(lastSyncedPollTokenKey)
            } else {
                LocalCachePrefs.putString(lastSyncedPollTokenKey, value)
            }
        }

    init {
        registerHandlers()
        // Loading goes through the setter too, so the stored value is written back, or the key is
        // removed when none was stored.
        lastSyncedPollToken = LocalCachePrefs.getString(lastSyncedPollTokenKey)
    }

    override fun registerHandlers() {
        super.registerHandlers()
        val channelEventListener = object: ChannelEventListener {
            override fun onMessageCanceled(canceledMessage: BaseMessage) {
                this@MessageCollectionHandler.onLocalMessageCanceled(canceledMessage)
            }
            override fun onMessageReceived(message: BaseMessage) {
                handleMessageFeedback(message)
            }
            override fun onMessageUpserted(upsertResult: MessageChange) {
                this@MessageCollectionHandler.onLocalMessageUpserted2(upsertResult)
            }
            override fun onChannelChanged(channel: BaseChannel) {
                onMessageOffsetTimestampChanged(channel = channel)
            }

            override fun onChannelMessageChanged(channel: BaseChannel, message: BaseMessage) {
                onMessageUpdatedCached(channel = channel, message = message)
            }
        }

        // The handler is registered under handlerId, which is the id that unregister looks up.
        channelManager.addConnectionHandler(handlerId, object : GroupBroadcaster(channelEventListener) {
            // Received messages reach the collection through its listener (onMessageReceived above).
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {}

            override fun onPollUpdated(channel: GroupChannel, pollUpdateEvent: PollUpdateEvent) {
                handlePollUpdate(channel, pollUpdateEvent)
            }

            override fun onPollVoteUpdated(channel: GroupChannel, pollVoteEvent: PollVoteEvent) {
                handlePollVote(channel, pollVoteEvent)
            }

            override fun onMessageDeleted(channel: BaseChannel, msgId: Long) { }
            override fun onReactionUpdated(channel: BaseChannel, reactionEvent: MessageEvent2) {
                reactionListener.onReactionUpdated(channel, reactionEvent)
            }

            override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ChannelEvent) {
                reactionListener.onThreadInfoUpdated(channel, threadInfoUpdateEvent)
            }
        })
    }

    override fun unregister() {
        super.unregister()
        Logger2.debug("unregister")
        channelManager.removeHandler(true, handlerId)
    }

    override fun requestChangeLogs3() {
        super.requestChangeLogs3()
        cacheDataSource.requestChangeLogs(object : AuthTokenSource {
            override fun clear() {
                // Resetting through the setter also removes the persisted token, so the next
                // request starts without one.
                lastSyncedPollToken = null
            }

            override fun getUserId(): Long? {
                    // we need the minimum `updatedAt` of any poll record present in the cache
                    val pollUpdatedAtList = mutableListOf<Long>()
                    messageCache.getAllMessages().forEach { message ->
                        message.pollRecord?.updatedAt?.let {
                            pollUpdatedAtList.add(it)
                        }
                    }

                    // Smallest pollRecord.updatedAt among cached messages. For example, updatedAt
                    // values 500 and 300 give 300. With no cached poll records this is null.
                    val minPollUpdatedAt = pollUpdatedAtList.minOrNull()
                    minPollUpdatedAt?.let {
                        Logger2.debug("minPollUpdatedAt=$it")
                    } ?: return null
                    return minPollUpdatedAt
                }

            override fun getToken(): String? = lastSyncedPollToken
        }) {
            when (it) {
                is Either.Left -> {
                    // The new token is saved before any record is applied, so it is kept even when
                    // no cached message matches a record.
                    lastSyncedPollToken = it.value.token
                    val updatedMessages = mutableListOf<BaseMessage>()
                    it.value.pollRecords.forEach { pollRecord ->
                        val message = messageCache.findMessageByPollId(pollRecord.pollId)
                            ?.takeIf { target -> target.applyPollRecord(pollRecord) }
                        message?.also { updatedMessages.add(it) }
                    }
                    // Send for update in channel
                    notifyMessagesUpdated(CollectionEventSource.POLL_CHANGELOG, updatedMessages)
                }
                else -> {/* no op */}
            }
        }
    }

    val channelRef: GroupChannel
        get() = channel

    private fun handleMessageFeedback(message: BaseMessage) {
        // Events for other channels, or any arriving before initialization, are dropped without
        // touching the cache.
        if (!isSameChannel(message.channelUrl) || !isInitialized) {
            return
        }
        // The cache write runs on writeExecutor. Listeners hear about it only when updateFeedback
        // reports a change.
        writeExecutor.executeIfActive {
            if (messageCache.updateFeedback(message)) {
                onMessagesUpdated(
                    CollectionEventSource.EVENT_MESSAGE_FEEDBACK_UPDATED, channel = channelRef, messages = listOf(message)
                )
            }
        }
    }

    private fun handlePollUpdate(channel: GroupChannel, event: PollUpdateEvent) {
        if (!isSameChannel(channel.url) || !isInitialized) {
            return
        }
        // Only a UserMessage can hold a poll here, so other message types are ignored. The update
        // is announced only when applyUpdate returns true.
        writeExecutor.executeIfActive {
            // Polls are only attached to user messages
            (messageCache.findMessageByPollId(event.pollId) as? UserMessage)?.takeIf { message ->
                message.pollRecord?.applyUpdate(event) == true
            }?.let { updatedMessage ->
                onMessagesUpdated(CollectionEventSource.EVENT_POLL_UPDATED, channel, listOf(updatedMessage))
            }
        }
    }

    private fun handlePollVote(channel: GroupChannel, event: PollVoteEvent) {
        if (!isSameChannel(channel.url) || !isInitialized) {
            return
        }
        // Same rule as poll updates: a vote is announced only when applyVote reports a change.
        writeExecutor.executeIfActive {
            (messageCache.findMessageByPollId(event.pollId) as? UserMessage)?.takeIf { message ->
                message.pollRecord?.applyVote(event) == true
            }?.let { updatedMessage ->
                onMessagesUpdated(CollectionEventSource.EVENT_POLL_VOTED, channel, listOf(updatedMessage))
            }
        }
    }

    @Throws(SendbirdException::class)
    override fun fetchChannel(showLatestMessage: Boolean): GroupChannel {
        return channelManager.getChannel(
            ChannelType.GROUP,
            true,
            channelRef.url,
            false,
            showLatestMessage,
        ) as GroupChannel
    }

    fun setCollectionEventHandler(collectionHandler: GroupChannelEventHandler2?) {
        // Only a non-null handler is refused after disposal, so clearing to null always goes
        // through.
        if (collectionHandler != null && isDisposed) {
            Logger2.warning("MessageCollectionHandler is not set because collection has been disposed")
            return
        }
        eventDispatcher = collectionHandler
    }
}
