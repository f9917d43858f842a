/*
 * Base for collections that keep views of group and feed channels in step with live events. Once
 * registerHandlers runs, commands from the event dispatcher are mapped onto the abstract reset,
 * login and reconnect hooks. Channel broadcasts are turned into calls to protected hooks that
 * subclasses override, and events for open channels are dropped. A lifecycle value guarded by lock
 * tracks progress from creation to disposal: checkInitialized lets subclasses refuse work until it
 * reaches INITIALIZED, and dispose pins it at DISPOSED before detaching the listener and both
 * handlers. Handler registrations are keyed by ids built from a random per-instance suffix.
 */
package app.collection

import app.cache4.randomAlphanumeric
import app.channel.broadcast.ChannelManager
import app.channel.broadcast.FeedBroadcaster
import app.channel.broadcast.GroupBroadcaster
import app.events.dispatch.CommandListener
import app.events.dispatch.EventDispatcher
import app.log.Logger2
import app.messageform.BaseMessage
import app.sendbird.cache.CollectionLifecycle
import chat.manager.ChatManager
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User
import connection.commands.AuthenticatedCommand
import connection.commands.LogoutCommand
import connection.commands.PingCommand
import connection.commands.ReconnectingCommand
import connection.commands.ShutdownCommand
import connection.commands.UserTokenContract
import statemachine.Command
import sendbird.member.RestrictionInfo
import session.SessionState

/**
 * Sealed, so subclasses must sit in this package and module. withEventDispatcher runs a block
 * against the dispatcher; this class uses it only to add and remove commandHandler.
 */
sealed class BaseCollection(
    internal val context: SessionState,
    internal val channelManager: ChannelManager,
    internal val statCollectorManager: StatManager,
    private val withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit,
    internal val userId: String

) {
    /**
     * Random suffix appended to both handler ids and shown in the creation log, so each collection
     * registers and later removes handlers under ids carrying its own suffix.
     */
    internal val instanceId = randomAlphanumeric()
    private val channelHandlerId =
        COLLECTION_CHANNEL_HANDLER_ID_PREFIX + instanceId
    private val feedChannelHandlerId =
        COLLECTION_FEED_CHANNEL_HANDLER_ID_PREFIX + instanceId
    /**
     * Reads take lock so they see writes made on other threads; in this class only setLifecycle
     * assigns it, under the same lock.
     */
    private var lifecycle = CollectionLifecycle.CREATED
        get() = synchronized(lock) { field }
    /**
     * Protected, so subclasses can guard their own state with the same monitor that guards the
     * lifecycle.
     */
    @JvmField
    protected val lock = Any()
    /**
     * Runs handleCommand on the dispatching thread and invokes completionHandler only after it
     * returns, so completion is signalled once the hooks have finished.
     */
    private val commandHandler: CommandListener = CommandListener { command, completionHandler ->
        this.handleCommand(command)
        completionHandler.invoke()
    }

    abstract fun onReset()

    /**
     * logout is true only for LogoutCommand; ShutdownCommand and PingCommand both pass false.
     */
    abstract fun onLoginChanged(logout: Boolean)

    /**
     * fromReconnect is true for ReconnectingCommand and false for UserTokenContract.
     */
    abstract fun onReconnectStatus(fromReconnect: Boolean)

    init {
        Logger2.debug("Creating collection(${this.javaClass.simpleName}) for user: $userId. InstanceId: $instanceId")
    }

    /**
     * Commands outside the listed types are ignored. It is open, so an override that does not call
     * super loses this mapping onto the abstract hooks.
     */
    internal open fun handleCommand(command: Command) {
        when (command) {
            is AuthenticatedCommand -> {
                onReset()
            }

            is LogoutCommand -> {
                onLoginChanged(true)
            }

            is ShutdownCommand -> {
                onLoginChanged(false)
            }

            is PingCommand -> {
                onLoginChanged(false)
            }

            is UserTokenContract, is ReconnectingCommand -> {
                // One branch serves both command types, so the flag is the only thing that tells
                // them apart.
                onReconnectStatus(command is ReconnectingCommand)
            }

            else -> Unit
        }
    }

    /**
     * Not called from init: a collection receives no commands or channel events until this runs.
     * unregister removes all three registrations made here.
     */
    internal open fun registerHandlers() {
        withEventDispatcher {
            it.addListener(commandHandler)
        }

        // Callbacks typed to GroupChannel forward without a check. Callbacks typed to BaseChannel
        // first skip OpenChannel instances.
        channelManager.addConnectionHandler(
            channelHandlerId,
            object : GroupBroadcaster() {

                override fun onChannelHidden(channel: GroupChannel) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_CHANNEL_HIDDEN,
                        ChannelEvent.OnChannelHidden,
                        channel
                    )
                }

                override fun onChannelMemberCountChanged(groupChannels: List<GroupChannel>) {
                    onChannelsEvent(
                        CollectionEventSource.EVENT_CHANNEL_MEMBER_COUNT_CHANGED,
                        ChannelEvent.OnChannelMemberCountChanged,
                        groupChannels
                    )
                }

                override fun onDeliveryStatusUpdated(channel: GroupChannel) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_DELIVERY_STATUS_UPDATED,
                        ChannelEvent.OnDeliveryStatusUpdated,
                        channel
                    )
                }

                override fun onPinnedMessageUpdated(channel: GroupChannel) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_PINNED_MESSAGE_UPDATED,
                        ChannelEvent.OnPinnedMessageUpdated,
                        channel
                    )
                }

                override fun onTypingStatusUpdated(channel: GroupChannel) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_TYPING_STATUS_UPDATED,
                        ChannelEvent.OnTypingStatusUpdated,
                        channel
                    )
                }

                // A declined invitation is handled like a leave: the invitee is compared with the
                // current user to pick onSelfLeft or onChannelEvent.
                override fun onUserDeclinedInvitation(channel: GroupChannel, inviter: User?, invitee: User) {
                    onLeaveChannel2(
                        CollectionEventSource.EVENT_USER_DECLINED_INVITATION,
                        ChannelEvent.OnUserDeclinedInvitation(inviter, invitee),
                        channel,
                        invitee
                    )
                }

                override fun onUserJoined(channel: GroupChannel, user: User) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_USER_JOINED,
                        ChannelEvent.OnUserJoined(user),
                        channel
                    )
                }

                override fun onUserLeft(channel: GroupChannel, user: User) {
                    onLeaveChannel2(
                        CollectionEventSource.EVENT_USER_LEFT,
                        ChannelEvent.OnUserLeft(user),
                        channel,
                        user
                    )
                }

                // Two events are sent in order, the user-specific one and then a generic
                // read-status update, so a subclass that handles only EVENT_READ_STATUS_UPDATED
                // still sees marks.
                override fun onUserMarkedRead(channel: GroupChannel, userIds: List<String>) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_USER_MARKED_READ,
                        ChannelEvent.OnUserMarkedRead(userIds),
                        channel
                    )
                    onChannelEvent(
                        CollectionEventSource.EVENT_READ_STATUS_UPDATED,
                        ChannelEvent.OnReadStatusUpdated,
                        channel
                    )
                }

                // Same pairing as onUserMarkedRead, with the unread detail first and the generic
                // read-status event second.
                override fun onChannelMarkedAsUnread(channel: GroupChannel, userIds: List<String>) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_USER_MARKED_UNREAD,
                        ChannelEvent.OnUserMarkedUnread(userIds),
                        channel
                    )
                    onChannelEvent(
                        CollectionEventSource.EVENT_READ_STATUS_UPDATED,
                        ChannelEvent.OnReadStatusUpdated,
                        channel
                    )
                }

                override fun onUserReceivedInvitation(channel: GroupChannel, inviter: User?, invitees: List<User>) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_USER_RECEIVED_INVITATION,
                        ChannelEvent.OnUserReceivedInvitation(inviter, invitees),
                        channel
                    )
                }

                // Open channels are excluded here and in every later callback in this object that
                // receives a BaseChannel.
                override fun onChannelChanged(channel: BaseChannel) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_CHANGED,
                            ChannelEvent.OnChannelChanged,
                            channel
                        )
                    }
                }

                // Only the url and type arrive, so the open-channel filter tests ChannelType.OPEN
                // instead of the channel's class.
                override fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {
                    if (channelType != ChannelType.OPEN) {
                        onChannelDeleted2(
                            CollectionEventSource.EVENT_CHANNEL_DELETED,
                            ChannelEvent.OnChannelDeleted,
                            channelUrl,
                            channelType
                        )
                    }
                }

                override fun onChannelFrozen(channel: BaseChannel) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_FROZEN,
                            ChannelEvent.OnChannelFrozen,
                            channel
                        )
                    }
                }

                override fun onChannelUnfrozen(channel: BaseChannel) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_UNFROZEN,
                            ChannelEvent.OnChannelUnfrozen,
                            channel
                        )
                    }
                }

                override fun onMentionReceived(channel: BaseChannel, message: BaseMessage) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_MENTION,
                            ChannelEvent.OnMentionReceived(message),
                            channel
                        )
                    }
                }

                // Only the message id is passed on; the subclass has to locate the message in its
                // own data.
                override fun onMessageDeleted(channel: BaseChannel, msgId: Long) {
                    if (channel !is OpenChannel) {
                        onMessageDeleted2(
                            CollectionEventSource.EVENT_MESSAGE_DELETED,
                            channel,
                            msgId
                        )
                    }
                }

                // When BaseMessage.clone returns null, the event is dropped with no log. The call
                // is qualified with this@BaseCollection because an unqualified call would resolve
                // to this broadcaster's own onMessageReceived.
                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                    if (channel !is OpenChannel) {
                        BaseMessage.clone(message)?.let { message ->
                            this@BaseCollection.onMessageReceived(
                                CollectionEventSource.EVENT_MESSAGE_RECEIVED,
                                channel,
                                message
                            )
                        }
                    }
                }

                // The single updated message is wrapped in a list so the batch hook
                // onMessagesUpdated serves it.
                override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
                    if (channel !is OpenChannel) {
                        BaseMessage.clone(message)?.let { message ->
                            onMessagesUpdated(
                                CollectionEventSource.EVENT_MESSAGE_UPDATED,
                                channel,
                                listOf(message)
                            )
                        }
                    }
                }

                override fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_METACOUNTER_CREATED,
                            ChannelEvent.OnMetaCountersCreated(
                                metaCounterMap
                            ), channel
                        )
                    }
                }

                override fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String>) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_METACOUNTER_DELETED,
                            ChannelEvent.OnMetaCountersDeleted(
                                keys
                            ), channel
                        )
                    }
                }

                override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_METACOUNTER_UPDATED,
                            ChannelEvent.OnMetaCountersUpdated(
                                metaCounterMap
                            ), channel
                        )
                    }
                }

                override fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_METADATA_CREATED,
                            ChannelEvent.OnMetaDataCreated(
                                metaDataMap
                            ), channel
                        )
                    }
                }

                override fun onMetaDataDeleted(channel: BaseChannel, keys: List<String>) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_METADATA_DELETED,
                            ChannelEvent.OnMetaDataDeleted(
                                keys
                            ), channel
                        )
                    }
                }

                override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_METADATA_UPDATED,
                            ChannelEvent.OnMetaDataUpdated(
                                metaDataMap
                            ), channel
                        )
                    }
                }

                override fun onOperatorUpdated(channel: BaseChannel) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_OPERATOR_UPDATED,
                            ChannelEvent.OnOperatorUpdated,
                            channel
                        )
                    }
                }

                // A ban goes through onLeaveChannel2 like a leave, so banning the current user
                // reaches onSelfLeft rather than onChannelEvent.
                override fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {
                    if (channel !is OpenChannel) {
                        onLeaveChannel2(
                            CollectionEventSource.EVENT_USER_BANNED,
                            ChannelEvent.OnUserBanned(restrictedUser),
                            channel,
                            restrictedUser
                        )
                    }
                }

                override fun onUserMuted(channel: BaseChannel, user: User) {
                    // A mute event always carries the restricted user (ChannelManager builds one).
                    val restrictedUser = user as RestrictedUser
                    if (channel !is OpenChannel) {
                        // The restriction is pushed before the channel event, so the subclass
                        // already holds the new restriction when it handles EVENT_USER_MUTED. If
                        // context.currentUser is null, nothing matches and only the channel event
                        // fires.
                        if (restrictedUser.userId == context.currentUser?.userId) {
                            onRestrictionChanged(restrictedUser.restrictionInfo)
                        }
                        onChannelEvent(
                            CollectionEventSource.EVENT_USER_MUTED,
                            ChannelEvent.OnUserMuted(restrictedUser),
                            channel
                        )
                    }
                }

                // Unlike a ban, an unban is not routed through the self check; it is always a
                // plain channel event.
                override fun onUserUnbanned(channel: BaseChannel, user: RestrictedUser) {
                    if (channel !is OpenChannel) {
                        onChannelEvent(
                            CollectionEventSource.EVENT_USER_UNBANNED,
                            ChannelEvent.OnUserUnbanned(user),
                            channel
                        )
                    }
                }

                override fun onUserUnmuted(channel: BaseChannel, user: User) {
                    if (channel !is OpenChannel) {
                        // Unmuting the current user clears the restriction with null, again before
                        // the channel event.
                        if (user.userId == context.currentUser?.userId) {
                            onRestrictionChanged(null)
                        }
                        onChannelEvent(
                            CollectionEventSource.EVENT_USER_UNMUTED,
                            ChannelEvent.OnUserUnmuted(user),
                            channel
                        )
                    }
                }
            })

        // The feed handler forwards read-status changes only; received feed messages are ignored
        // by the no-op override below.
        channelManager.addConnectionHandler(
            feedChannelHandlerId,
            object : FeedBroadcaster() {

                override fun onReadStatusUpdated(channel: FeedChannel) {
                    onChannelEvent(
                        CollectionEventSource.EVENT_READ_STATUS_UPDATED,
                        ChannelEvent.OnReadStatusUpdated,
                        channel
                    )
                }

                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                    //NOOP
                }
            }
        )
    }

    /**
     * Any state may be set until DISPOSED, and after that every call is logged and ignored. For
     * example, DISPOSED followed by setLifecycle(INITIALIZED) leaves DISPOSED, so disposal cannot
     * be undone.
     */
    internal fun setLifecycle(collectionLifecycle: CollectionLifecycle) {
        synchronized(lock) {
            Logger2.debug("set lifeCycle: $collectionLifecycle")
            // Reading lifecycle here takes lock again through its getter, which works because JVM
            // monitors are reentrant.
            if (lifecycle != CollectionLifecycle.DISPOSED) lifecycle = collectionLifecycle
            else Logger2.debug("already disposed when trying to set $collectionLifecycle")
        }
    }

    /**
     * Returns quietly when INITIALIZED. It throws with code 800600 for DISPOSED and 800100 for
     * CREATED or INITIALIZED_CACHE, and returns without throwing for any other state.
     */
    @Throws(SendbirdException::class)
    protected fun checkInitialized() {
        if (!isInitialized) {
            // The lifecycle is read here a second time, separately from the read inside
            // isInitialized.
            lifecycle.let {
                when (it) {
                    CollectionLifecycle.DISPOSED -> {
                        throw SendbirdException(
                            "Collection has been disposed.",
                            800600
                        )
                    }

                    CollectionLifecycle.INITIALIZED_CACHE,
                    CollectionLifecycle.CREATED -> {
                        throw SendbirdException(
                            "Collection has not been initialized.",
                            800100
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Detaches the command listener and both channel handlers by this instance's ids. It leaves
     * the lifecycle untouched, so a collection can be unregistered without being disposed.
     */
    open fun unregister() {
        Logger2.debug("unregister")
        withEventDispatcher {
            it.removeListener(commandHandler)
        }

        channelManager.removeHandler(true, channelHandlerId)
        channelManager.removeHandler(true, feedChannelHandlerId)
    }

    /**
     * DISPOSED is set first, so later setLifecycle calls are ignored and checkInitialized throws.
     * Only then are the handlers detached and the collection removed from channelManager. kill is
     * not read here.
     */
    internal open fun dispose(kill: Boolean) {
        setLifecycle(CollectionLifecycle.DISPOSED)
        unregister()
        channelManager.removeCollection(this)
    }

    protected val isDisposed: Boolean
        get() = lifecycle == CollectionLifecycle.DISPOSED

    /**
     * Logs on every check, which includes each checkInitialized call that reaches this getter.
     */
    protected val isInitialized: Boolean
        get() {
            Logger2.debug("BaseCollection lifecycle: $lifecycle")
            return lifecycle == CollectionLifecycle.INITIALIZED
        }

    /**
     * Called instead of onChannelEvent when the current user left, declined an invitation or was
     * banned. Like the hooks below it, the default does nothing, and subclasses override only what
     * they need.
     */
    protected open fun onSelfLeft(
        collectionEventSource: CollectionEventSource,
        eventDetail: ChannelEvent,
        channel: BaseChannel
    ) {
    }

    /**
     * Receives only the url and type, since no channel object comes with a deletion broadcast.
     */
    protected open fun onChannelDeleted2(
        collectionEventSource: CollectionEventSource,
        eventDetail: ChannelEvent,
        channelUrl: String,
        channelType: ChannelType
    ) {
    }

    /**
     * Receives most single-channel broadcasts, plus leave, decline and ban events that concern
     * users other than the current one.
     */
    protected open fun onChannelEvent(
        collectionEventSource: CollectionEventSource,
        eventDetail: ChannelEvent,
        channel: BaseChannel
    ) {
    }

    /**
     * Among the callbacks registered here, only the member-count change arrives as a batch.
     */
    protected open fun onChannelsEvent(
        collectionEventSource: CollectionEventSource,
        eventDetail: ChannelEvent,
        channels: List<BaseChannel>
    ) {
    }

    /**
     * A RestrictionInfo when the current user is muted; null when the current user is unmuted.
     */
    protected open fun onRestrictionChanged(restrictionInfo: RestrictionInfo?) {
    }

    /**
     * The message given here is the clone made in the broadcaster callback, not the broadcast
     * instance.
     */
    protected open fun onMessageReceived(
        collectionEventSource: CollectionEventSource,
        channel: BaseChannel,
        message: BaseMessage
    ) {
    }

    protected open fun onMessageDeleted2(
        collectionEventSource: CollectionEventSource,
        channel: BaseChannel,
        msgId: Long
    ) {
    }

    /**
     * From this class it always receives a one-element list.
     */
    protected open fun onMessagesUpdated(
        collectionEventSource: CollectionEventSource,
        channel: BaseChannel,
        messages: List<BaseMessage>
    ) {
    }

    /**
     * Chooses the hook by matching leftUser against ChatManager.currentUser. With current user
     * "u1", a leftUser "u2" goes to onChannelEvent and a leftUser "u1" goes to onSelfLeft. With no
     * current user, the ids never match and onChannelEvent runs.
     */
    private fun onLeaveChannel2(
        source: CollectionEventSource,
        eventDetail: ChannelEvent,
        channel: BaseChannel,
        leftUser: User
    ) {
        Logger2.debug("onLeaveChannel() source: $source, detail: $eventDetail, channel: ${channel.url}, user: ${leftUser.userId}")
        if (ChatManager.currentUser?.userId == leftUser.userId) {
            onSelfLeft(source, eventDetail, channel)
        } else {
            onChannelEvent(source, eventDetail, channel)
        }
    }

    /**
     * Each prefix is joined with instanceId; the two prefixes keep one instance's group and feed
     * handler ids apart.
     */
    companion object {
        private const val COLLECTION_CHANNEL_HANDLER_ID_PREFIX =
            "COLLECTION_CHANNEL_HANDLER_ID_"
        private const val COLLECTION_FEED_CHANNEL_HANDLER_ID_PREFIX =
            "COLLECTION_FEED_CHANNEL_HANDLER_ID_"
    }
}
