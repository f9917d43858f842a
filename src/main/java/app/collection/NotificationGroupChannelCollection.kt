package app.collection

import app.cache.db.MessageChange
import app.channel.broadcast.ChannelEventListener
import app.channel.broadcast.ChannelManager
import app.channel.broadcast.FeedBroadcaster
import app.channel.query2.MessageListParams
import app.chat.command.CommandStub
import app.chat.handlers.GroupChannelEventHandler
import app.events.dispatch.EventDispatcher
import app.log.Logger2
import app.messageform.BaseMessage
import app.messageform.MessageStatus
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.exception.SendbirdException
import app.cache.db.MessageCache as o_2
import statemachine.Command
import connection.commands.WebSocketEnabledCommand
import connection.commands.WebSocketStateCommand
import session.SessionState

/**
 * Message collection of a feed channel that holds notification messages.
 */
class NotificationGroupChannelCollection internal constructor(
    context: SessionState,
    channelManager: ChannelManager,
    messageManager: o_2,
    statCollectorManager: StatManager,
    withEventDispatcher: Function1<((EventDispatcher) -> Unit), Unit>,
    userId: String,
    channel: FeedChannel,
    params: MessageListParams,
    startingPoint: Long,
    prefetchMessagesOnReconnect: Boolean
) : BaseMessageCollection<FeedChannel>(
    context,
    channelManager,
    statCollectorManager,
    messageManager,
    withEventDispatcher,
    userId,
    channel,
    params,
    startingPoint,
    prefetchMessagesOnReconnect
) {
    /**
     * The identity hash gives each instance its own registration key, so unregister removes only
     * this collection's handler. This property is declared above init and must stay there, or
     * registerHandlers would read it before it is set.
     */
    private val handlerId =
        "NOTIFICATION_COLLECTION_GROUP_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"

    init {
        registerHandlers()
    }

    /**
     * Updates the status of all notification messages sent before the provided {@code timestamp}.
     * Doing so retrieves all messages from the collection older than the provided {@code timestamp} and updates each message's {@code status} to {@link MessageStatus#READ}.
     *
     * @param timestamp        Messages older than this timestamp are updated.
     */
    private fun updateAllNotificationMessageStatusBefore(timestamp: Long) {
        Logger2.debug(">> updateAllNotificationMessageStatusBefore(ts=$timestamp)")

        val shouldUpdateBaseMessages = messageCache
            .filterMessages(OlderThanFilter(timestamp))
            .mapNotNull { message ->
                if (message.notificationMessageStatus != MessageStatus.READ) {
                    // The copy is changed, not the stored instance, so the store still holds the
                    // old state until updateMessages. A null copy is dropped by mapNotNull.
                    val hMessageCopy = BaseMessage.clone(message)
                    hMessageCopy?.notificationMessageStatus = MessageStatus.READ
                    hMessageCopy
                } else {
                    null
                }
            }

        // Messages already marked READ are skipped. When nothing changed, no update and no event
        // are issued.
        if (shouldUpdateBaseMessages.isEmpty()) {
            // Do nothing.
        } else {
            // The store is written before notifying, so listeners that read it see the READ
            // status.
            messageCache.updateMessages(shouldUpdateBaseMessages)

            // Notify the collection.
            notifyMessagesUpdated(
                CollectionEventSource.EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED,
                shouldUpdateBaseMessages
            )
        }
    }

    override fun registerHandlers() {
        super.registerHandlers()
        channelManager.addConnectionHandler(
            handlerId,
            object : FeedBroadcaster(
                object : ChannelEventListener {
                    override fun onMessageReceived(message: BaseMessage) {
                        // Do nothing.
                    }

                    override fun onChannelChanged(channel: BaseChannel) {
                        // Channel changes are the only listener event handled here. Every other
                        // callback is intentionally a no-op.
                        onMessageOffsetTimestampChanged(channel)
                    }

                    override fun onMessageCanceled(canceledMessage: BaseMessage) {
                        // Do nothing.
                    }

                    override fun onMessageUpserted(upsertResult: MessageChange) {
                        // Do nothing.
                    }

                    override fun onChannelMessageChanged(channel: BaseChannel, message: BaseMessage) {
                        // Do nothing.
                    }
                }) {
                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                    // Do nothing.
                }

                override fun onChannelTimestamp(channel: BaseChannel, timestamp: Long) {
                    // Read timestamp updates from other channels arrive on the same handler and
                    // are filtered out here.
                    if (isSameChannel(channel.url)) {
                        updateAllNotificationMessageStatusBefore(timestamp)
                    }
                }
            }
        )
    }

    /**
     * Super runs first, then this collection's own handler is removed by the same handlerId it was
     * registered with.
     */
    override fun unregister() {
        super.unregister()
        Logger2.verbose("unregister")
        channelManager.removeHandler(true, handlerId)
    }

    /**
     * Returns the channel of this collection.
     */
    fun getGroupChannel(): FeedChannel = channel

    fun refreshCollection() {
        startChannelCheck()
    }

    @Throws(SendbirdException::class)
    override fun fetchChannel(showLatestMessage: Boolean): FeedChannel {
        return channelManager.getChannel(
            channelType = ChannelType.FEED,
            isInternal = true,
            channelUrl = getGroupChannel().url,
            allowCache = false
        ) as FeedChannel
    }

    fun setMessageCollectionHandler(handler: GroupChannelEventHandler?) {
        // A null handler is accepted even after disposal, so a handler can always be cleared. A
        // new one is refused once the collection is disposed.
        if (handler != null && isDisposed) {
            Logger2.warning("MessageCollectionHandler is not set because collection has been disposed")
            return
        }
        setEventDispatcher(handler)
    }

    override fun handleCommand(command: Command) {
        // Super handles every command first. A refresh is added only when the WebSocket is not in
        // use or a CommandStub reports it is unavailable.
        super.handleCommand(command)
        when(command) {
            is WebSocketEnabledCommand -> {
                if (!command.isUsingWebSocket) {
                    refreshCollection()
                }
            }
            is WebSocketStateCommand -> {
                if (!command.isUsingWebSocket) {
                    refreshCollection()
                }
            }
            is CommandStub -> {
                if (!command.isAvailable()) {
                    refreshCollection()
                }
            }
        }
    }
}
