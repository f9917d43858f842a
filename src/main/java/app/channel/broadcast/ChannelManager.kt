/*
 * Keeps one in-memory and database cache of channels for a chat session and turns incoming server
 * commands into cache writes and handler callbacks. The CommandListener entry point,
 * handleCommand, first resolves the command's channel through getChannel. Before doing so it notes
 * whether that channel was already cached, then routes the command to a handler per command or
 * event category. Each handler changes the channel, persists it through upsertChannel and then
 * fans out to the matching registries with the broadcast helpers. The class also owns the live
 * collections, a typing-status timer, and the connect and stop paths that load, sync and clear the
 * local caches.
 */
package app.channel.broadcast

import android.content.Context
import app.query2.MessageListRequest as GetAppSettingsRequest
import app.cache.db.CacheManager
import app.cache.db.CacheMode
import app.cache.db.CacheMode2
import app.cache.db.UserCacheParams
import app.cache.db.UserDatabase
import chat.manager.ChatManager
import app.collection.BaseCollection
import app.collection.BaseMessageCollection
import app.collection.GroupChannelCollection
import app.collection.MessageCollectionHandler
import app.collection.NotificationGroupChannelCollection
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.ScheduledTimer
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.auth.internal.utils.submitIfActive
import com.sendbird.android.auth.internal.utils.submitOnNewThread
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.HiddenState
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.Role
import com.sendbird.android.channel.withGroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import app.cache.db.MessageCache
import com.sendbird.android.user.Member
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User
import app.api.request.ApiRequest
import connection.commands.ChatCommand
import statemachine.Command as CommandBase
import connection.commands.AuthenticatedCommand
import connection.commands.BaseCommand
import connection.commands.ErrorCommand
import connection.commands.LogoutCommand
import connection.commands.PingCommand
import connection.commands.ShutdownCommand
import connection.commands.UserUpdatedCommand
import sendbird2.SendbirdDatabaseCallback
import app.events.dispatch.CommandListener
import app.events.dispatch.EventDispatcher
import app.command.ChannelSyncCommand
import app.command.DeliveryReceiptCommand
import app.command.MemberCountCommand
import app.command.FallbackPayloadCommand as NewMessageCommand
import app.command.PollUpdateCommand
import app.command.MentionRecipientsCommand as ReactionCommand
import app.command.ReceivedDeleteMessageCommand
import app.command.ReceivedReadStatusCommand
import app.command.ReceivedThreadInfoCommand
import app.command.UpdateMessageCommand
import app.command.VoteCommand
import channel.requests.GroupChannelRequest
import channel.request.GetChannelRequest
import channel.request.MarkMessageStatusRequest
import channel.request.UpdateChannelRequest
import channel.request.UpdateChannelWithFileRequest
import app.chat.handlers.ChannelHandlerBase as BaseChannelHandler
import app.chat.handlers.CompletionHandler
import app.chat.handlers.FeedChannelHandler
import app.chat.handlers.GroupChannelListenerAdapter as GroupChannelHandler
import app.chat.handlers.GroupChannelEventHandler as NotificationCollectionHandler
import app.chat.handlers.ChannelResultHandler as OpenChannelCallbackHandler
import app.chat.handlers.OpenChannelHandlerAdapter as OpenChannelHandler
import listeners.ListenerRegistry
import app.log.Logger2
import sendbird.member.MemberState
import sendbird.member.MuteBanType
import sendbird.member.toUser
import app.messageform.BaseMessage
import app.messageform.MessageFactory
import app.messageform.MessageStatus
import app.session3.SendbirdConnection
import app.openchannel.request.OpenChannelGetRequest
import app.openchannel.request.UpdateOpenChannelJsonRequest
import app.openchannel.request.UpdateOpenChannelMultipartRequest
import app.channel.query2.GroupChannelCollectionCreateParams
import app.channel.query2.GroupChannelUpdateParams
import app.channel.query2.MessageCollectionCreateParams
import app.channel.query2.MessageListParams
import app.channel.query2.OpenChannelUpdateParams
import poll.PollManager
import poll.PollUpdateEvent
import poll.PollVoteEvent
import chatcache.AppLifecyclePrefs
import chatcache.LocalCachePrefs
import app.commandbase.Command as GroupCommand
import receive.UserEventCommand
import listeners.MapListenerRegistry
import app.cache4.ValueDispatcher
import session.SessionState
import app.settings.AppSettings
import app.sync.FetchedChunksRequest
import app.sync.RequestTrigger
import com.sendbird.android.internal.message.MessageChunk
import userevent.UserEventCategory
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

/**
 * Channel Global Cache + Event Broker
 */
internal class ChannelManager constructor(
    context: SessionState,
    requestQueue: SendbirdConnection,
    db: UserDatabase,
    statsCollectorManager: StatManager
) : CommandListener {
    /**
     * Ticks the typing-status expiry job. It is replaced on every AuthenticatedCommand and stopped
     * on LogoutCommand, so a single timer runs per login.
     */
    private var tokenSyncTask: ScheduledTimer? = null

    private val context = context
    private val requestQueue = requestQueue
    private val statsCollectorManager = statsCollectorManager

    // Cache Manager
    private val channelCacheLazy = lazy {
        CacheManager(
            context,
            requestQueue,
            this,
            db,
            statsCollectorManager,
            BroadcastAction(this),
        )
    }

    /**
     * Built lazily on the first getPollManager call, with this manager as its back-reference.
     */
    private val pollManagerLazy = lazy { PollManager(context, requestQueue, this) }

    private val globalCacheExecutor: ExecutorService = ExecutorFactory.createExecutor("cm-gcw")
    /**
     * A single-thread executor, so the queued database user writes from cacheEventUsers and the
     * pruning in removeUserCache run one at a time, in the order they were submitted.
     */
    private val userWriteExecutor: ExecutorService = ExecutorFactory.createSingle("cm-uw")

    /**
     * Registries for handlers added through addHandler, keyed by the caller's string key. Each
     * kind of handler has its own registry, so a broadcast can reach group, open or feed listeners
     * selectively.
     */
    private val openChannelHandlers: MapListenerRegistry<OpenChannelHandler> = ValueDispatcher(true)
    private val groupChannelHandlers: MapListenerRegistry<GroupChannelHandler> = ValueDispatcher(true)
    private val feedChannelHandlers: MapListenerRegistry<FeedChannelHandler> = ValueDispatcher(true)
    private val genericHandlers: MapListenerRegistry<Any> = ValueDispatcher(true)

    /**
     * Registries for SDK-side handlers added through addConnectionHandler. broadcastInternal
     * reaches all three of them, while the public broadcast helpers reach only the group and feed
     * ones.
     */
    private val internalHandlers: MapListenerRegistry<InternalChannelHandler> = ValueDispatcher(false)
    private val internalGroupChannelHandlers: MapListenerRegistry<GroupBroadcaster> =
        ValueDispatcher(false)
    private val internalFeedChannelHandlers: MapListenerRegistry<FeedBroadcaster> =
        ValueDispatcher(false)

    // whether the db caches have been loaded
    private val localCachingStarted = AtomicBoolean(false)

    /**
     * Every collection created here that is still live. All reads and writes take the lock on this
     * list, because destroy, syncOtherUserCollections and removeCollection can run on other
     * threads.
     */
    private val collections = ArrayList<BaseCollection>()

    /**
     * Bans and unbans. A ban removes the user or updates the super-channel counts, and a ban of
     * the current user also clears that user's state. An unban only caches the user and notifies.
     * Feed channels are ignored. Public feed handlers are left out of both broadcasts.
     */
    private fun handleBanEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleBanEvent(event: $event, channel: $channel)")
        if (channel is FeedChannel) return
        val isBan = event.category == ChannelEventCategory.USER_CHANNEL_BAN
        val userJson = event.data ?: return
        // A ban builds a RestrictedUser with the BANNED type so that the later cast to
        // RestrictedUser in the onUserBanned call holds. An unban builds a plain User.
        val user = if (isBan) {
            RestrictedUser(context, userJson, MuteBanType.BANNED)
        } else {
            User(context, userJson)
        }
        cacheEventUsers(channel, listOf(user), event.ts)
        if (isBan) {
            when (channel) {
                is GroupChannel -> {
                    // A super channel takes its counts from the event payload instead of
                    // recounting its member list. Every other group channel drops the user and
                    // recounts.
                    if (channel.isSuper) {
                        channel.updateMemberCounts(userJson, event.ts)
                    } else {
                        channel.removeMember(user)
                        channel.updateMemberCountFromMembers()
                    }
                    event.isPublic?.let { channel.isPublic = it }
                    event.isDiscoverable?.let { channel.isDiscoverable = it }
                    val me = context.currentUser
                    // When the current user is the one banned, the unread counts and the invite
                    // and join times are zeroed. The channel is then either kept in LEFT state or
                    // purged from the cache, depending on useLeftState and keepLeftChannels.
                    if (me?.userId == user.userId) {
                        channel.unreadMessageCount = 0
                        channel.unreadMentionCount = 0
                        channel.invitedAt = 0L
                        channel.joinedAt = 0L
                        if (context.useLeftState) {
                            channel.myMemberState = MemberState.LEFT
                            if (context.keepLeftChannels) {
                                upsertChannel(channel)
                            } else {
                                getChannelCache().purgeChannelCache(channel.url, channel.isPublic)
                            }
                        } else {
                            channel.myMemberState = MemberState.NONE
                            getChannelCache().purgeChannelCache(channel.url, channel.isPublic)
                        }
                    } else {
                        upsertChannel(channel)
                    }
                }
                else -> {
                    val me = context.currentUser
                    if (me?.userId == user.userId) {
                        // Banning the current user from an open channel also marks that channel as
                        // exited.
                        OpenChannel.exit(channel.url)
                    }
                }
            }
        }
        if (isBan) {
            broadcast(false) { handler ->
                handler.onUserBanned(channel, user as RestrictedUser)
            }
        } else {
            broadcast(false) { handler ->
                handler.onUserUnbanned(channel, RestrictedUser(context, userJson, MuteBanType.BANNED))
            }
        }
    }

    /**
     * Runs when a channel command's channel could not be resolved. Only CHANNEL_DELETED is acted
     * on: the URL is purged from the cache and handlers still get onChannelDeleted. Every other
     * category is dropped.
     */
    private fun handleChannelEventCommandIfNotExist(event: ChannelEvent) {
        Logger2.debug("handleChannelEventCommandIfChannelNotExist(event: $event)")
        if (event.category != ChannelEventCategory.CHANNEL_DELETED) return

        if (event.isOpenChannel) {
            OpenChannel.exit(event.channelUrl)
        }
        getChannelCache().purgeChannelCache(event.channelUrl)
        broadcast { handler ->
            handler.onChannelDeleted(event.channelUrl, event.channelType)
        }
    }

    /**
     * When the current user has not joined the group channel, its unread mention count is zeroed
     * and the channel is persisted. The channel-changed broadcast is sent for every channel type,
     * including when the current user has joined.
     */
    private fun handleChannelPropChanged(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleChannelPropChanged(event: $event, channel: $channel)")
        withGroupChannel(channel) { groupChannel ->
            if (groupChannel.myMemberState != MemberState.JOINED) {
                groupChannel.unreadMentionCount = 0
                upsertChannel(channel)
            }
        }
        broadcast { handler ->
            handler.onChannelChanged(channel)
        }
    }

    /**
     * The invitee is required and the inviter may be null, so listOfNotNull caches one or two
     * users. A super channel takes its counts from the event data. Any other group channel removes
     * the invitee and recounts. Only group handlers are told.
     */
    private fun handleDeclineInviteEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleDeclineInviteEvent(event: $event, channel: $channel)")
        if (channel is OpenChannel) return
        val inviter = event.inviter
        val invitee = event.invitee ?: return
        cacheEventUsers(channel, listOfNotNull(invitee, inviter), event.ts)
        withGroupChannel(channel) { groupChannel ->
            if (groupChannel.isSuper) {
                event.data?.let { groupChannel.updateMemberCounts(it, event.ts) }
            } else {
                groupChannel.removeMember(invitee)
                groupChannel.updateMemberCountFromMembers()
            }
            upsertChannel(channel)
        }
        when (channel) {
            is GroupChannel -> {
                broadcastGroupChannel { handler ->
                    handler.onUserDeclinedInvitation(channel, inviter, invitee)
                }
            }
            else -> {}
        }
    }

    /**
     * Writes the event users to memory at once, so callbacks that follow already see them. The
     * database write is queued on userWriteExecutor so event handling does not wait on disk. Each
     * user is paired with the channel and the event time for the cache's upsert.
     */
    private fun cacheEventUsers(channel: BaseChannel, users: List<User>, eventTs: Long) {
        val list = users.map { user -> UserCacheParams(channel, user, eventTs) }
        getChannelCache().upsertUsers2(list, CacheMode.MEMORY)
        userWriteExecutor.submitIfActive {
            queryUserCaches(list)
        }
    }

    /**
     * A command without a messageId is dropped. Otherwise the group-channel bookkeeping runs, the
     * message is deleted from the cache, and every registry, feed included, gets onMessageDeleted.
     */
    private fun handleDeletedMessage(command: ReceivedDeleteMessageCommand, channel: BaseChannel?) {
        Logger2.debug("handleDeletedMessage(command: $command, channel: $channel)")
        if (channel != null) {
            val id = command.messageId ?: return
            withGroupChannel(channel, SilentMessageHandler(command))
            getChannelCache().deleteMessages(channel.url, listOf(id))
            broadcast { handler ->
                handler.onMessageDeleted(channel, id)
            }
        }
    }

    /**
     * The database pass over the same user parameters, run on userWriteExecutor. Null results from
     * the cache are filtered out.
     */
    private fun queryUserCaches(list: List<UserCacheParams>): List<User> {
        return getChannelCache().upsertUsers2(list, CacheMode.DB).filterNotNull()
    }

    /**
     * Only group channels are handled. Receipts are applied only when the channel was already
     * cached, but any non-empty update is persisted. Handlers are told unless the only updated
     * entry is the current user's own. For example, {me: 100} is silent, while {me: 100, u2: 120}
     * and {u2: 120} both broadcast.
     */
    private fun handleDeliveryEvent(
        command: DeliveryReceiptCommand,
        channel: BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger2.debug("handleDeliveryEventCommand(command: $command, channel: $channel, cacheExisted: $cacheExisted)")
        channel ?: return
        when (channel) {
            is GroupChannel -> {
                if (cacheExisted) {
                    for ((key, value) in command.updatedTimestamps.entries) {
                        channel.updateDeliveryReceipt(key, value)
                    }
                }
                if (command.updatedTimestamps.isNotEmpty()) {
                    upsertChannel(channel)
                }

                // With no current user the method returns before any broadcast, even though the
                // channel has already been persisted.
                val me = context.currentUser ?: return
                if (!command.updatedTimestamps.containsKey(me.userId) || command.updatedTimestamps.size > 1) {
                    broadcastGroupChannel { handler ->
                        handler.onDeliveryStatusUpdated(channel)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Enter and exit only apply to open channels. The participant count is updated only when the
     * event carries one. CHANNEL_ENTER maps to onUserEntered and any other category maps to
     * onUserExited. The count-changed callback follows in either case.
     */
    private fun handleEnterExitEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleEnterExitEvent(event: $event, channel: $channel) participantCount: ${event.participantCount}")
        when (channel) {
            is OpenChannel -> {
                val userJson = event.data ?: return
                val user = User(context, userJson)
                cacheEventUsers(channel, listOf(user), event.ts)

                event.participantCount?.let { count ->
                    channel.updateParticipantCount(count, event.ts)
                }

                when (event.category) {
                    ChannelEventCategory.CHANNEL_ENTER -> {
                        broadcastOpenChannel { handler ->
                            handler.onUserEntered(channel, user)
                        }
                    }
                    else -> {
                        broadcastOpenChannel { handler ->
                            handler.onUserExited(channel, user)
                        }
                    }
                }

                broadcastOpenChannel { handler ->
                    handler.onChannelParticipantCountChanged(listOf(channel))
                }
            }
            else -> {}
        }
    }

    /**
     * The frozen flag is written and persisted only when the event carries isFrozen. The freeze or
     * unfreeze callback fires either way, and public feed handlers are left out. Any category
     * other than CHANNEL_FREEZE counts as an unfreeze.
     */
    private fun handleFreezeEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleFreezeEvent(event: $event, channel: $channel)")
        if (channel is FeedChannel) return
        event.isFrozen?.let { freeze ->
            channel.isFrozen = freeze
            upsertChannel(channel)
        }

        when (event.category) {
            ChannelEventCategory.CHANNEL_FREEZE -> {
                broadcast(false) { handler ->
                    handler.onChannelFrozen(channel)
                }
            }
            else -> {
                broadcast(false) { handler ->
                    handler.onChannelUnfrozen(channel)
                }
            }
        }
    }

    /**
     * When the event hides previous messages, the unread counts are zeroed and the channel's
     * message offset is stored. Cached messages before that offset are then deleted, and any
     * exception from those two cache calls is swallowed. A missing allowAutoUnhide counts as true,
     * so the channel becomes HIDDEN_ALLOW_AUTO_UNHIDE.
     */
    private fun handleHiddenEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleHiddenEvent(event: $event, channel: $channel)")
        if (channel !is GroupChannel) return
        if (event.hidePreviousMessages) {
            channel.unreadMessageCount = 0
            channel.unreadMentionCount = 0
            try {
                event.messageOffset?.let { offset ->
                    getChannelCache().updateMessageOffsets(mapOf(channel.url to offset))
                    getChannelCache().deleteMessagesByOffset(listOf(channel.url to offset))
                }
            } catch (_: Exception) {
            }
        }
        channel.hiddenState =
            when (event.allowAutoUnhide) {
                true -> HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE
                false -> HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE
                null -> HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE
            }
        upsertChannel(channel)
        broadcastGroupChannel { handler ->
            handler.onChannelHidden(channel)
        }
    }

    /**
     * Session-level commands. On authentication the typing timer restarts and collections owned by
     * other user IDs are dropped. On logout the timer stops. A user update is copied into the
     * matching member entry of every in-memory group channel.
     */
    private fun handleCommand(command: ChatCommand) {
        when (command) {
            is AuthenticatedCommand -> {
                startTokenSyncJob()
                syncOtherUserCollections()
            }
            is LogoutCommand -> {
                tokenSyncTask?.stop(false)
            }
            is ErrorCommand, is PingCommand, is ShutdownCommand, is BaseCommand -> {
            }
            is UserUpdatedCommand -> {
                getChannelCache().getChannelsInMemory().forEach { channelCache ->
                    withGroupChannel(channelCache) { groupChannel ->
                        groupChannel.getMember(command.updatedCurrentUser.userId)?.updateFrom(command.updatedCurrentUser)
                    }
                }
            }
        }
    }

    /**
     * Super channels take their counts from the event data. Other group channels add each invitee
     * and recount after each one. Invitees pass through only when withGroupChannel returns them,
     * so a non-group channel ends with an empty invitee list. The inviter, if present, is cached
     * along with the invitees.
     */
    private fun handleInviteEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleInviteEvent(event: $event, channel: $channel)")
        if (channel is OpenChannel) return
        val group = channel is GroupChannel
        if (group) {
            if (channel.isSuper) {
                event.data?.let { userJson ->
                    channel.updateMemberCounts(userJson, event.ts)
                }
            }
        }
        val inviter = event.inviter
        val invitees = event.invitees
            .mapNotNull { member ->
                withGroupChannel(channel) { groupChannel ->
                    if (!groupChannel.isSuper) {
                        groupChannel.addMember(member, event.ts)
                        groupChannel.updateMemberCountFromMembers()
                    }
                    member
                }
            }
        cacheEventUsers(channel, listOfNotNull(inviter) + invitees, event.ts)

        if (group) {
            event.isPublic?.let { channel.isPublic = it }
            event.isDiscoverable?.let { channel.isDiscoverable = it }
        }
        upsertChannel(channel)
        when (channel) {
            is GroupChannel -> {
                broadcastGroupChannel { handler ->
                    handler.onUserReceivedInvitation(channel, inviter, invitees)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns early when the event has no joined members. Each participant is added, and the
     * channel recounted, unless the channel is super. Each participant who is the current user
     * sets the state to JOINED. Group handlers get one onUserJoined call per participant within
     * the same broadcast.
     */
    private fun handleJoinEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger2.debug("handleJoinEvent(event: $event, channel: $channel)")
        if (channel !is GroupChannel) return
        val participants = event.joinedMembers
        if (participants.isEmpty()) return
        if (channel.isSuper) {
            event.data?.let {
                channel.updateMemberCounts(it, event.ts)
            }
        }
        event.isPublic?.let { channel.isPublic = it }
        event.isDiscoverable?.let { channel.isDiscoverable = it }
        for (p in participants) {
            if (!channel.isSuper) {
                channel.addMember(p, event.ts)
                channel.updateMemberCountFromMembers()
            }
            if (context.currentUser?.userId == p.userId) {
                channel.myMemberState = MemberState.JOINED
            }
        }
        cacheEventUsers(channel, participants, event.ts)
        upsertChannel(channel)
        broadcastGroupChannel { handler ->
            participants.forEach { handler.onUserJoined(channel, it) }
        }
        // The member count callback is sent only for a broadcast channel. `onUserJoined` is sent in
        // every case.
        if (channel.isBroadcast) {
            broadcastGroupChannel { handler ->
                handler.onChannelMemberCountChanged(listOf(channel))
            }
        }
    }

    /**
     * The leaving member is required. When the event carries the full channel JSON it is applied
     * as a whole. Otherwise the counts come from the member JSON for super channels, or from
     * removing the member and recounting.
     */
    private fun handleLeaveEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger2.debug("handleLeaveEvent(event: $event, channel: $channel)")
        if (channel !is GroupChannel) return
        val memberJson = event.data ?: return
        val user = Member(context, memberJson)
        cacheEventUsers(channel, listOf(user), event.ts)

        val channelJson = event.channelJson
        if (channelJson != null) {
            channel.applyJson(channelJson)
        } else {
            if (channel.isSuper) {
                channel.updateMemberCounts(memberJson, event.ts)
            } else {
                channel.removeMember(user)
                channel.updateMemberCountFromMembers()
            }
        }

        event.isPublic?.let { channel.isPublic = it }
        event.isDiscoverable?.let { channel.isDiscoverable = it }

        // The current user leaving gets the same reset as a self-ban: the counts and times are
        // zeroed, then the channel is kept as LEFT or purged. Any other member leaving just
        // persists the channel.
        val me = context.currentUser
        if (me?.userId == user.userId) {
            channel.unreadMessageCount = 0
            channel.unreadMentionCount = 0
            channel.invitedAt = 0L
            channel.joinedAt = 0L
            if (context.useLeftState) {
                channel.myMemberState = MemberState.LEFT
                if (context.keepLeftChannels) {
                    upsertChannel(channel)
                } else {
                    getChannelCache().purgeChannelCache(channel.url, channel.isPublic)
                }
            } else {
                channel.myMemberState = MemberState.NONE
                getChannelCache().purgeChannelCache(channel.url, channel.isPublic)
            }
        } else {
            upsertChannel(channel)
        }

        // A user who leaves stops typing. The typing callback fires only when clearing the flag
        // actually changed it.
        val changed = channel.setTyping(user, false)
        broadcastGroupChannel { handler ->
            handler.onUserLeft(channel, user)
        }
        if (channel.isBroadcast) {
            broadcastGroupChannel { handler ->
                handler.onChannelMemberCountChanged(listOf(channel))
            }
        }
        if (changed) {
            broadcastGroupChannel { handler ->
                handler.onTypingStatusUpdated(channel)
            }
        }
    }

    /**
     * Channels that are not in the memory cache are skipped. A group channel is reported only when
     * its counts changed and it is a broadcast channel. An open channel in the cache always has
     * its participant count applied and is reported. Each list is broadcast once, and only when it
     * is not empty.
     */
    private fun handleMemberCountUpdated(command: MemberCountCommand) {
        Logger2.debug("handleMemberCountUpdated(command: $command)")
        val groupChannels = command.groupChannels.mapNotNull { gMember ->
            val channel = getChannelCache().getChannelFromCache(
                gMember.channelUrl
            ) as? GroupChannel ?: return@mapNotNull null
            // A group channel is reported only when `c3` returns true and the channel is a broadcast channel. Open
            // channels are always reported.
            if (channel.updateMemberCounts(gMember.obj, gMember.ts) && channel.isBroadcast) {
                channel
            } else {
                null
            }
        }

        val openChannels: List<OpenChannel> = command.openChannels.mapNotNull { gMember ->
            val channel = getChannelCache().getChannelFromCache(
                gMember.channelUrl
            ) as? OpenChannel ?: return@mapNotNull null
            channel.updateParticipantCount(gMember.participantCount, gMember.ts)

            channel
        }
        if (groupChannels.isNotEmpty()) {
            broadcastGroupChannel { handler ->
                handler.onChannelMemberCountChanged(groupChannels)
            }
        }
        if (openChannels.isNotEmpty()) {
            broadcastOpenChannel { handler ->
                handler.onChannelParticipantCountChanged(openChannels)
            }
        }
    }

    /**
     * Meta counters are not written to the channel here. Each non-empty list of created, updated
     * or deleted entries gets its own callback, and public feed handlers are left out. Feed
     * channels are ignored entirely.
     */
    private fun handleMetaCountersEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleMetaCountersEvent(event: $event, channel: $channel)")
        if (channel is FeedChannel) return
        val pairs = event.createdMetaCounters
        val basePairs = event.updatedMetaCounters
        val deletions = event.deletedMetaCounterKeys
        if (pairs.isNotEmpty()) {
            broadcast(false) { handler ->
                handler.onMetaCountersCreated(channel, pairs)
            }
        }
        if (basePairs.isNotEmpty()) {
            broadcast(false) { handler ->
                handler.onMetaCountersUpdated(channel, basePairs)
            }
        }
        if (deletions.isNotEmpty()) {
            broadcast(false) { handler ->
                handler.onMetaCountersDeleted(channel, deletions)
            }
        }
    }

    /**
     * All three changes are applied with the event time, and the channel is persisted once if any
     * list is non-empty. One callback is then sent per non-empty list, for example only
     * onMetaDataDeleted when just keys were removed.
     */
    private fun handleMetaDataEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleMetaDataEvent(event: $event, channel: $channel)")
        if (channel is FeedChannel) return
        val pairs = event.createdMetaData
        val basePairs = event.updatedMetaData
        val deletions = event.deletedMetaDataKeys
        channel.upsertMetaData(pairs, event.ts)
        channel.upsertMetaData(basePairs, event.ts)
        channel.deleteMetaData(deletions, event.ts)
        if (pairs.isNotEmpty() || basePairs.isNotEmpty() || deletions.isNotEmpty()) {
            upsertChannel(channel)
        }
        if (pairs.isNotEmpty()) {
            broadcast(false) { handler ->
                handler.onMetaDataCreated(channel, pairs)
            }
        }
        if (basePairs.isNotEmpty()) {
            broadcast(false) { handler ->
                handler.onMetaDataUpdated(channel, basePairs)
            }
        }
        if (deletions.isNotEmpty()) {
            broadcast(false) { handler ->
                handler.onMetaDataDeleted(channel, deletions)
            }
        }
    }

    /**
     * Only group channels record the mute state and are persisted. Open channels are still
     * notified. A mute builds a RestrictedUser with the MUTED type. An unmute builds a plain User.
     */
    private fun handleMuteEvent(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleMuteEvent(event: $event, channel: $channel)")
        if (channel is FeedChannel) return
        val isMute = event.category == ChannelEventCategory.USER_CHANNEL_MUTE
        val userJson = event.data ?: return
        val user = if (isMute) {
            RestrictedUser(context, userJson, MuteBanType.MUTED)
        } else {
            User(context, userJson)
        }
        cacheEventUsers(channel, listOf(user), event.ts)
        when (channel) {
            is GroupChannel -> {
                channel.setMuted(user, isMute)
                upsertChannel(channel)
            }
            else -> {}
        }

        if (isMute) {
            broadcast(false) { handler ->
                handler.onUserMuted(channel, user)
            }
        } else {
            broadcast(false) { handler ->
                handler.onUserUnmuted(channel, user)
            }
        }
    }

    /**
     * A command that MessageFactory cannot turn into a message is dropped. If the current user
     * sent the message, the sender data it carries refreshes the current user object.
     */
    private fun handleNewMessage(command: NewMessageCommand, channel: BaseChannel?, cacheExisted: Boolean) {
        Logger2.debug("handleNewMessage(command: $command, channel: $channel, cacheExisted: $cacheExisted)")
        channel ?: return
        val message = MessageFactory.createMessageFromCommand(context, this, command) ?: return
        val me = context.currentUser

        // update own sender data
        if (BaseMessage.isSentBy(message, me)) {
            message.sender?.let {
                me?.updateFrom(it)
            }
        }

        when (channel) {
            is GroupChannel, is FeedChannel -> {
                // The channel is persisted, and onChannelChanged sent after the message callback,
                // only when the channel was already cached. A null from withGroupChannel counts as
                // unchanged.
                val channelChanged = withGroupChannel(channel) { _ ->
                    if (cacheExisted) {
                        upsertChannel(channel)
                        true
                    } else {
                        false
                    }
                } ?: false
                broadcast { handler ->
                    handler.onMessageReceived(channel, message)
                }
                if (channelChanged) {
                    broadcast { handler ->
                        handler.onChannelChanged(channel)
                    }
                }
                if (message.mentionsCurrentUser) {
                    broadcast { handler ->
                        handler.onMentionReceived(channel, message)
                    }
                }
            }
            is OpenChannel -> {
                // On an open channel, onMessageReceived reaches handlers only while the channel is
                // entered. A mention of the current user is still reported when the channel is not
                // entered.
                if (OpenChannel.isEntered(channel.url)) {
                    broadcast { handler ->
                        handler.onMessageReceived(channel, message)
                    }
                }
                if (message.mentionsCurrentUser) {
                    broadcast { handler ->
                        handler.onMentionReceived(channel, message)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The current user's role becomes OPERATOR if their ID is in the event's operator list and
     * NONE otherwise. For example, operators [u1, me] gives OPERATOR and [u1] gives NONE. With no
     * current user the role is left unchanged, but the operator list is still stored.
     */
    private fun handleOperatorChanged(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handleOperatorChanged(event: $event, channel: $channel)")
        if (channel is FeedChannel) return
        val operators = event.operators
        when (channel) {
            is GroupChannel -> {
                context.currentUser?.let { user ->
                    val role = if (operators.any { it.userId == user.userId }) {
                        Role.OPERATOR
                    } else {
                        Role.NONE
                    }
                    channel.myRole = role
                }
                channel.setOperators(operators, event.ts)
            }
            is OpenChannel -> channel.setOperators(operators, event.ts)
            else -> {}
        }
        upsertChannel(channel)
        broadcast(false) { handler ->
            handler.onOperatorUpdated(channel)
        }
    }

    /**
     * Blocks until the app-settings request completes. A failure is logged and becomes null, which
     * ends the paging in updateAppConfigs.
     */
    private fun fetchAppSettings(tsOrToken: Either<Long, String>?): AppSettings? {
        Logger2.debug("getAppSettings() tsOrToken = [$tsOrToken]")
        return when (val res = requestQueue.sendRequestAsync(
            GetAppSettingsRequest(tsOrToken, null)
        ).get()) {
            is Response2.Success -> AppSettings(res.value.asJsonObject)
            is Response2.Failure -> {
                Logger2.debug("Failed to get app settings")
                null
            }
        }
    }

    /**
     * Runs only when the app info asks for a config sync. The first page is requested from the
     * last stored timestamp, or with null if none is stored. Each following page uses the previous
     * page's next token while hasMore is true. Each page's configs are applied, and its timestamp
     * saved, as the lazy sequence reaches it. A page that fails ends the loop, but pages already
     * applied stay saved.
     */
    private fun updateAppConfigs() {
        Logger2.debug("updateAppConfigs() configSyncNeeded=${context.appInfo?.configSyncNeeded}")

        if (context.appInfo?.configSyncNeeded == true) {
            val lastAppConfigsTs = AppLifecyclePrefs.getLong("KEY_CURRENT_APP_CONFIG_TS")
            val lastConfig = lastAppConfigsTs?.let { Either.Left(it) }
            generateSequence(fetchAppSettings(lastConfig)) { prev ->
                if (prev.hasMore) fetchAppSettings(Either.Right(prev.next)) else null
            }.forEach { settings ->
                processConfigs(settings.configs)
                AppLifecyclePrefs.putLong("KEY_CURRENT_APP_CONFIG_TS", settings.timestamp)
            }
        }
    }

    /**
     * On success the channel JSON is written to memory and the database before the handler
     * receives the resulting channel. On failure the handler gets only the exception.
     */
    private fun notifyGroupChannelResponse(
        handler: ((GroupChannel?, SendbirdException?) -> Unit),
        response: Response2<JsonElement>
    ) {
        when (response) {
            is Response2.Success -> {
                handler(
                    upsertChannelObject(
                        ChannelType.GROUP,
                        response.value.asJsonObject
                    ),
                    null
                )
            }

            is Response2.Failure -> {
                handler(null, response.e)
            }
        }
    }

    /**
     * The same pattern for open channels, except that the handler may be null, and then the result
     * is dropped after the cache write.
     */
    private fun notifyOpenChannelResponse(
        handler: OpenChannelCallbackHandler?,
        response: Response2<JsonElement>
    ) {
        when (response) {
            is Response2.Success -> {
                val channel: OpenChannel = upsertChannelObject(
                    ChannelType.OPEN,
                    response.value.asJsonObject
                )
                handler?.onResult(channel, null)
            }
            is Response2.Failure -> {
                handler?.onResult(null, response.e)
            }
        }
    }

    /**
     * For categories that return true from useWithoutCache, an already-cached channel is fetched
     * again from the server, bypassing the cache and API dedup, so the handler works on fresh
     * data. If that fetch fails the whole event is dropped.
     */
    private fun handleChannelEvent(
        command: ChannelSyncCommand,
        baseChannel: BaseChannel,
        cacheExisted: Boolean
    ) {
        val event = command.event
        Logger2.debug("handleChannelEvent(command: $command, category: ${event.category}, channel: $baseChannel)")
        var channel = baseChannel

        if (cacheExisted && event.category.useWithoutCache()) {
            try {
                channel = getChannel(
                    channel.channelType,
                    true,
                    channel.url,
                    false,
                    skipApiDedup = event.category.useWithoutCache()
                )
            } catch (_: SendbirdException) {
                return
            }
        }

        when (event.category) {
            ChannelEventCategory.CHANNEL_INVITE -> handleInviteEvent(event, channel)
            ChannelEventCategory.CHANNEL_DECLINE_INVITE -> handleDeclineInviteEvent(event, channel)
            ChannelEventCategory.CHANNEL_JOIN -> handleJoinEvent(event, channel)
            ChannelEventCategory.CHANNEL_LEAVE -> handleLeaveEvent(event, channel)
            ChannelEventCategory.TYPING_START,
            ChannelEventCategory.TYPING_END -> {
                handleTypingEvent(event, channel)
            }
            ChannelEventCategory.CHANNEL_ENTER, ChannelEventCategory.CHANNEL_EXIT -> {
                handleEnterExitEvent(event, channel)
            }
            ChannelEventCategory.USER_CHANNEL_MUTE,
            ChannelEventCategory.USER_CHANNEL_UNMUTE -> {
                handleMuteEvent(event, channel)
            }
            ChannelEventCategory.USER_CHANNEL_BAN,
            ChannelEventCategory.USER_CHANNEL_UNBAN -> {
                handleBanEvent(event, channel)
            }
            ChannelEventCategory.CHANNEL_FREEZE,
            ChannelEventCategory.CHANNEL_UNFREEZE -> {
                handleFreezeEvent(event, channel)
            }
            ChannelEventCategory.CHANNEL_PROP_CHANGED -> {
                handleChannelPropChanged(event, channel)
            }
            ChannelEventCategory.CHANNEL_META_DATA_CHANGED -> {
                handleMetaDataEvent(event, channel)
            }
            ChannelEventCategory.CHANNEL_META_COUNTERS_CHANGED -> {
                handleMetaCountersEvent(event, channel)
            }
            ChannelEventCategory.CHANNEL_PINNED_MESSAGE_UPDATED -> {
                handlePinMessageUpdated(event, channel)
            }
            ChannelEventCategory.CHANNEL_HIDDEN -> {
                handleHiddenEvent(event, channel)
            }
            ChannelEventCategory.CHANNEL_UNHIDDEN -> {
                handleUnhiddenEvent(event, channel)
            }
            ChannelEventCategory.CHANNEL_OPERATOR_CHANGED -> {
                handleOperatorChanged(event, channel)
            }
            else -> {
            }
        }
    }

    /**
     * Only group channels are handled. The typing user comes from the event data and is required.
     * Group handlers are told even when the typing flag did not change.
     */
    private fun handleTypingEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger2.debug("handleTypingEvent(event: $event, channel: $channel)")
        when (channel) {
            is GroupChannel -> {
                val me = event.data?.let { User(context, it) } ?: return
                cacheEventUsers(channel, listOf(me), event.ts)
                channel.setTyping(me, event.category == ChannelEventCategory.TYPING_START)
                broadcastGroupChannel { handler ->
                    handler.onTypingStatusUpdated(channel)
                }
            }
            else -> {}
        }
    }

    /**
     * Marks the group channel unhidden, persists it and sends a channel-changed broadcast to every
     * registry.
     */
    private fun handleUnhiddenEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger2.debug("handleUnhiddenEvent(event: $event, channel: $channel)")
        if (channel !is GroupChannel) return
        channel.hiddenState = HiddenState.UNHIDDEN
        upsertChannel(channel)
        broadcast { handler ->
            handler.onChannelChanged(channel)
        }
    }

    /**
     * An updated message that is the channel's latest pinned one replaces it there; true when it did.
     */
    private fun updatePinnedMessage(channel: BaseChannel, message: BaseMessage): Boolean {
        val pinned = channel.lastPinnedMessage ?: return false
        if (pinned.messageId != message.messageId || message.updatedAt < pinned.updatedAt) return false
        channel.lastPinnedMessage = message
        return true
    }

    /**
     * Feed channels and events without data are ignored. Nothing is persisted or broadcast unless
     * updatePinnedMessages reports a change for this event time. On a change, the pinned callback
     * and the channel-changed callback follow for group or open channels.
     */
    private fun handlePinMessageUpdated(
        event: ChannelEvent,
        channel: BaseChannel
    ) {
        Logger2.debug("handlePinMessageUpdatedEvent(event: $event, channel: $channel)")
        if (channel is FeedChannel) return
        val key = event.data ?: return
        if (!channel.updatePinnedMessages(key, event.ts)) {
            return
        }

        upsertChannel(channel)

        when (channel) {
            is GroupChannel -> {
                broadcastGroupChannel { handler ->
                    handler.onPinnedMessageUpdated(channel)
                }
                broadcastGroupChannel { handler ->
                    handler.onChannelChanged(channel)
                }
            }
            is OpenChannel -> {
                broadcastOpenChannel { handler ->
                    handler.onPinnedMessageUpdated(channel)
                }
                broadcastOpenChannel { handler ->
                    handler.onChannelChanged(channel)
                }
            }
            else -> {}
        }
    }

    /**
     * The JSON status selects the action, and a missing status drops the command. The status
     * "removed" needs a poll id and only notifies. Any other status is parsed as a poll update and
     * written to the cache before the callbacks.
     */
    private fun handlePollUpdateEvent(command: PollUpdateCommand, channel: BaseChannel?) {
        Logger2.debug("handlePollUpdateEvent(command: $command)")
        channel ?: return
        if (channel is FeedChannel) return
        val json = command.json ?: return
        when (json.getStringOrNull("status") ?: return) {
            "removed" -> {
                val pollId = json.getLongOrNull("id") ?: return

                when (channel) {
                    is GroupChannel -> {
                        broadcastGroupChannel { handler ->
                            handler.onPollDeleted(channel, pollId)
                        }
                    }
                    is OpenChannel -> {
                        broadcastOpenChannel { handler ->
                            handler.onPollDeleted(channel, pollId)
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                val poll = PollUpdateEvent.fromJson(json)
                getChannelCache().updatePollResult(channel.url, poll)

                when (channel) {
                    is GroupChannel -> {
                        broadcastGroupChannel { handler ->
                            handler.onPollUpdated(channel, poll)
                        }
                    }
                    is OpenChannel -> {
                        broadcastOpenChannel { handler ->
                            handler.onPollUpdated(channel, poll)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The vote is applied to the cached poll before notifying. Group handlers get
     * onPollVoteUpdated and open handlers get onPollVoted.
     */
    private fun handlePollVoteEvent(command: VoteCommand, channel: BaseChannel?) {
        Logger2.debug("handlePollVoteEvent(command: $command)")
        channel ?: return
        if (channel is FeedChannel) return
        val voteJson = PollVoteEvent.fromJson(command.json)
        getChannelCache().applyPollVote(channel.url, voteJson)

        when (channel) {
            is GroupChannel -> {
                broadcastGroupChannel { handler ->
                    handler.onPollVoteUpdated(channel, voteJson)
                }
            }
            is OpenChannel -> {
                broadcastOpenChannel { handler ->
                    handler.onPollVoted(channel, voteJson)
                }
            }
            else -> {}
        }
    }

    private fun handleReactionEvent(command: ReactionCommand, channel: BaseChannel?) {
        Logger2.debug("handleReactionCommand(command: $command, channel: $channel)")
        if (channel == null) return

        if (channel is FeedChannel) return
        // The reaction is written to the cache only for a cacheable channel. Handlers are told in
        // either case.
        if (channel.isCacheable) {
            getChannelCache().applyMessageUpdate(channel.url, command.recipients)
        }

        broadcast(false) { handler ->
            handler.onReactionUpdated(channel, command.recipients)
        }
    }

    /**
     * A read receipt for an uncached channel is treated as a change only when the reader is the
     * current user. For a cached channel, the result of updateReadReceipt decides. Open channels
     * are ignored.
     */
    private fun handleReceivedReadEvent(
        command: ReceivedReadStatusCommand, channel:
        BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger2.debug("handleReceivedReadCommand(command: $command, channel: $channel, cacheExisted: $cacheExisted)")
        channel ?: return
        if (channel is OpenChannel) return
        val readReceipt = command.channel ?: return
        val me = readReceipt.reader.userId == context.currentUser?.userId
        var changed = false
        val updated = withGroupChannel(channel) { groupChannel ->
            val readStatusUpdated = if (cacheExisted) {
                groupChannel.updateReadReceipt(readReceipt.reader.userId, readReceipt.timestamp, false)
            } else {
                me
            }
            // The change flag is captured inside the block so that the type-specific callbacks
            // fire only when the block ran. The generic onChannelChanged that follows rests on the
            // same value.
            changed = readStatusUpdated
            readStatusUpdated
        } ?: false

        if (updated) {
            upsertChannel(channel)
        }
        if (changed) {
            when (channel) {
                is GroupChannel -> {
                    broadcastGroupChannel { handler ->
                        handler.onChannelReadStatusChanged(channel)
                    }
                    broadcastGroupChannel { handler ->
                        handler.onUnreadMemberStatusUpdated(channel)
                    }
                }
                is FeedChannel -> {
                    broadcastFeedChannel { handler ->
                        handler.onChannelChanged(channel)
                    }
                }
                else -> {}
            }
        }
        if (updated) {
            broadcast { handler ->
                handler.onChannelChanged(channel)
            }
        }
    }

    private fun handleReceivedThreadInfo(command: ReceivedThreadInfoCommand, channel: BaseChannel?) {
        Logger2.debug("handleReceivedThreadInfoCommand(command: $command, channel: $channel)")
        if (channel == null) return
        if (channel is FeedChannel) return

        // Thread info goes into the cache only for a cacheable channel. The broadcast always happens.
        if (channel.isCacheable) {
            getChannelCache().applyMessageEvent(channel.url, command.threadInfo)
        }

        broadcast(false) { handler ->
            handler.onThreadInfoUpdated(channel, command.threadInfo)
        }
    }

    /**
     * The unread counterpart of handleReceivedReadEvent. It runs only for group channels and
     * passes true to updateReadReceipt. A change persists the channel and sends the read-status,
     * unread-member and channel-changed callbacks in that order.
     */
    private fun handleReceivedUnreadEvent(
        command: ReceivedReadStatusCommand,
        channel: BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger2.debug("handleReceivedUnreadCommand(command: $command, channel: $channel, cacheExisted: $cacheExisted)")
        if (channel !is GroupChannel) return

        val readReceipt = command.channel ?: return
        val me = readReceipt.reader.userId == context.currentUser?.userId
        val updated = if (cacheExisted) {
            channel.updateReadReceipt(readReceipt.reader.userId, readReceipt.timestamp, true)
        } else {
            me
        }
        if (updated) {
            upsertChannel(channel)
            broadcastGroupChannel { handler ->
                handler.onChannelReadStatusChanged(channel)
            }
            broadcastGroupChannel { handler ->
                handler.onUnreadMemberStatusUpdated(channel)
            }
            broadcast { handler ->
                handler.onChannelChanged(channel)
            }
        }
    }

    /**
     * Whether the updated message replaces the pinned message is decided first, so the result
     * applies to every channel type. The sender refresh mirrors handleNewMessage.
     */
    private fun handleUpdatedMessage(command: UpdateMessageCommand, channel: BaseChannel?, cacheExisted: Boolean) {
        Logger2.debug("handleUpdatedMessage(command: $command, channel: $channel, cacheExisted: $cacheExisted)")
        channel ?: return
        val message = MessageFactory.createMessageFromCommand(context, this, command) ?: return
        val me = context.currentUser
        val isSentByMe = BaseMessage.isSentBy(message, me)

        // update own sender data
        if (isSentByMe) {
            message.sender?.let {
                me?.updateFrom(it)
            }
        }

        val pinnedMessageUpdated = updatePinnedMessage(channel, message)
        when (channel) {
            is GroupChannel, is FeedChannel -> {
                // The channel is persisted only when it was cached and the current user sent the
                // message. A mention of the current user is reported as onMentionReceived again
                // after the update. A null from withGroupChannel gives false for both.
                val (channelChanged, mentionUpdated) = withGroupChannel(channel) { _ ->
                    val changed = cacheExisted && isSentByMe
                    if (changed) {
                        upsertChannel(channel)
                    }
                    changed to message.mentionsCurrentUser
                } ?: (false to false)
                broadcast { handler ->
                    handler.onMessageUpdated(channel, message)
                }
                if (channelChanged || pinnedMessageUpdated) {
                    broadcast { handler ->
                        handler.onChannelChanged(channel)
                    }
                }
                if (mentionUpdated) {
                    broadcast { handler ->
                        handler.onMentionReceived(channel, message)
                    }
                }
                if (pinnedMessageUpdated && channel is GroupChannel) {
                    broadcastGroupChannel { handler ->
                        handler.onPinnedMessageUpdated(channel)
                    }
                }
            }
            is OpenChannel -> {
                broadcast { handler ->
                    handler.onMessageUpdated(channel, message)
                }
                if (pinnedMessageUpdated) {
                    broadcastOpenChannel { handler ->
                        handler.onPinnedMessageUpdated(channel)
                    }
                }
                if (pinnedMessageUpdated) {
                    broadcastOpenChannel { handler ->
                        handler.onChannelChanged(channel)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Block and unblock events need both users. If the current user is the blocker or the blockee,
     * the current user object takes the event's copy, and every in-memory channel the block
     * accepts is collected once. The collected channels are persisted without any broadcast.
     */
    private fun handleUserEvent(command: UserEventCommand) {
        Logger2.debug("handleUserEvent(command: $command)")
        when (command.event.category) {
            UserEventCategory.USER_BLOCK,
            UserEventCategory.USER_UNBLOCK -> {
                val blocker = command.event.from?.toUser() ?: return
                val blockee = command.event.to?.toUser() ?: return
                val isBlock = command.event.category == UserEventCategory.USER_BLOCK
                val channels = getChannelCache().getChannelsInMemory()
                val channelsToUpsert = LinkedHashSet<BaseChannel>()
                if (context.currentUser?.userId == blocker.userId) {
                    context.currentUser?.updateFrom(blocker)
                    for (channel in channels) {
                        withGroupChannel(channel) { _ ->
                            if (isBlock || !isBlock) channelsToUpsert.add(channel)
                        }
                    }
                }
                if (context.currentUser?.userId == blockee.userId) {
                    context.currentUser?.updateFrom(blockee)
                    for (channel in channels) {
                        withGroupChannel(channel) { _ ->
                            channelsToUpsert.add(channel)
                        }
                    }
                }
                if (channelsToUpsert.isNotEmpty()) {
                    upsertChannels(channelsToUpsert.toList())
                }
            }
            else -> {}
        }
    }

    /**
     * The reader ID comes from the response's user_id, falling back to the current user. For
     * example, if the unread count was 3 and the response says 3, it counts as unchanged unless
     * the read receipt moved. The channel is persisted and reported only when one of the two
     * changed. onChannelMarkedAsUnread is sent whenever a reader ID is known.
     */
    private fun handleMarkAsUnreadResponse(
        channel: GroupChannel,
        handler: CompletionHandler?,
        response: Response2<JsonElement>
    ) {
        when (response) {
            is Response2.Success -> {
                val userId = response.value.asJsonObject.getStringOrNull("user_id") ?: context.currentUser?.userId
                val readStatusUpdated = if (userId != null) {
                    response.value.asJsonObject.getLongOrNull("ts")?.let { ts -> channel.updateReadReceipt(userId, ts, true) } ?: false
                } else {
                    false
                }
                val previousUnreadCount = channel.unreadMessageCount
                val unreadCountChanged = response.value.asJsonObject.getIntOrNull("unread_message_count")?.let { count ->
                    val changed = previousUnreadCount != count
                    channel.unreadMessageCount = count
                    changed
                } ?: false
                if (unreadCountChanged || readStatusUpdated) {
                    upsertChannel(channel)
                    broadcastGroupChannel { handler ->
                        handler.onChannelChanged(channel)
                    }
                }
                if (userId != null) {
                    broadcastGroupChannel { handler ->
                        handler.onChannelMarkedAsUnread(channel, listOf(userId))
                    }
                }
                handler?.onResult(null)
            }
            is Response2.Failure -> {
                handler?.onResult(response.e)
            }
        }
    }

    /**
     * Appends one notification stat per message and keeps going after a failure. The result is
     * true only if every append succeeded, and an empty list returns true. A message without
     * notification data sends empty tags and an empty request ID.
     */
    fun appendImpressionStats(
        action: String,
        messages: List<BaseMessage>,
        topic: String? = null
    ): Boolean {
        var success = true
        for (message in messages) {
            val mentionedUsers = message.notificationData?.tags
                .orEmpty()
            val requestId = message.notificationData?.requestId.orEmpty()
            val impression = statsCollectorManager.append(
                com.sendbird.android.auth.stat.NotificationStat(
                    action,
                    requestId,
                    message.channelUrl,
                    mentionedUsers,
                    message.messageId,
                    "notification",
                    message.createdAt,
                    topic,
                    message.impressionDetail
                )
            )
            // get() blocks on the append result. Both this check and the next line read the same
            // result.
            if (!impression.get()) {
                Logger2.debug("appendImpressionStat() - [" + message.messageId + "] append stat failed")
            }
            success = success && impression.get()
        }
        return success
    }

    /**
     * Sends a callback to the internal group and feed registries and to the public group and open
     * registries. The flag only controls the public feed registry. Internal feed broadcasters get
     * the callback even when the flag is false.
     */
    fun broadcast(
        includeFeedChannelHandler: Boolean = true,
        block: (BaseChannelHandler) -> Unit
    ) {
        internalGroupChannelHandlers.broadcast(block)
        internalFeedChannelHandlers.broadcast(block)
        groupChannelHandlers.broadcast(block)
        openChannelHandlers.broadcast(block)
        if (includeFeedChannelHandler) {
            feedChannelHandlers.broadcast(block)
        }
    }

    fun broadcastFeedChannel(block: (FeedChannelHandler) -> Unit) {
        internalFeedChannelHandlers.broadcast(block)
        feedChannelHandlers.broadcast(block)
    }

    /**
     * Reaches only the SDK-side feed broadcasters, for events such as updateReadStatus that public
     * handlers do not get.
     */
    fun broadcastInternalFeedChannel(block: (FeedBroadcaster) -> Unit) {
        internalFeedChannelHandlers.broadcast(block)
    }

    /**
     * Each call gets a fresh random request ID. The response is handled asynchronously by
     * handleMarkAsUnreadResponse, which also calls the optional completion handler.
     */
    fun markAsUnread(channel: GroupChannel, messageId: Long, handler: CompletionHandler?) {
        Logger2.debug("markAsUnread(channel: ${channel.url}, messageId: $messageId)")
        val requestId = UUID.randomUUID().toString()
        requestQueue.sendRequest(
            MarkMessageStatusRequest(
                context.currentUser?.userId,
                requestId,
                channel.url,
                messageId
            )
        ) { response ->
            handleMarkAsUnreadResponse(
                channel,
                handler,
                response
            )
        }
    }

    fun broadcastGroupChannel(block: (GroupChannelHandler) -> Unit) {
        internalGroupChannelHandlers.broadcast(block)
        groupChannelHandlers.broadcast(block)
    }

    /**
     * Reaches every SDK-side registry and none of the public ones.
     */
    fun broadcastInternal(block: (InternalChannelHandler) -> Unit) {
        internalGroupChannelHandlers.broadcast(block)
        internalFeedChannelHandlers.broadcast(block)
        internalHandlers.broadcast(block)
    }

    /**
     * Tells the SDK's own handlers that listen for channel events (message received, upserted,
     * cancelled; channel changed) of a cache change.
     */
    fun broadcastToSessionHandlers(block: (ChannelEventListener) -> Unit) {
        // Handlers with a null eventListener are skipped.
        broadcastInternal { handler -> handler.eventListener?.let(block) }
    }

    private fun broadcastOpenChannel(block: (OpenChannelHandler) -> Unit) {
        openChannelHandlers.broadcast(block)
    }

    /**
     * Opens the local database through the cache manager, building the cache manager first if
     * needed, and reports through the given callback.
     */
    fun initChannelCacheHandler(context: Context, handler: SendbirdDatabaseCallback) {
        getChannelCache().openDatabase(context, handler)
    }

    /**
     * Builds a detached channel of the requested type from JSON, without touching the cache. A
     * JSON object without channel_url gets an empty URL.
     */
    fun createChannelInstance(type: ChannelType, obj: JsonObject): BaseChannel {
        Logger2.debug("createChannelInstance(type: $type, obj: $obj)")
        return when (type) {
            ChannelType.OPEN -> {
                OpenChannel(obj.getStringOrDefault("channel_url", "")).apply { applyJson(obj) }
            }
            ChannelType.GROUP -> {
                GroupChannel(obj.getStringOrDefault("channel_url", "")).apply { applyJson(obj) }
            }
            ChannelType.FEED -> {
                FeedChannel(obj.getStringOrDefault("channel_url", "")).apply { applyJson(obj) }
            }
        }
    }

    /**
     * Merges the JSON into the cached channel object and writes it to memory and the database. The
     * cast is unchecked, so a T that does not match the type fails where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseChannel> upsertChannelObject(type: ChannelType, channelObject: JsonObject): T =
        upsertChannel(
            getChannelCache().upsertChannelFromObject(type, channelObject, false),
            CacheMode.MEMORY_AND_DB
        ) as T

    /**
     * Same as upsertChannelObject, but passes true to the cache merge and keeps the result in
     * memory only.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseChannel> upsertChannelObjectInMemory(type: ChannelType, channelObject: JsonObject): T =
        upsertChannel(
            getChannelCache().upsertChannelFromObject(type, channelObject, true),
            CacheMode.MEMORY
        ) as T

    fun getChannelCache(): CacheManager = channelCacheLazy.value
    // The message cache is the cache manager's (it serves MessageCache through its message data source).
    fun getMessageCache(): MessageCache = getChannelCache()
    fun getPollManager(): PollManager = pollManagerLazy.value

    /**
     * The single write path for channel objects. The default mode writes to both memory and the
     * database. The returned channel is whatever the cache manager's upsert gives back.
     */
    fun upsertChannel(channel: BaseChannel, channelUpsertType: CacheMode = CacheMode.MEMORY_AND_DB): BaseChannel {
        Logger2.debug("upsertChannel: ${channel.url}, ${channel.name}, mode: $channelUpsertType")
        return getChannelCache().upsertChannel2(channel, channelUpsertType)
    }

    fun upsertChannels(
        channels: List<BaseChannel>,
        channelUpsertType: CacheMode = CacheMode.MEMORY_AND_DB
    ): List<BaseChannel> {
        Logger2.debug("upsertChannels: ${channels.size}, mode: $channelUpsertType")
        return getChannelCache().upsertChannels2(channels, channelUpsertType)
    }

    /**
     * In DB mode fresh detached instances are built, so cached objects in memory are not changed.
     * The memory modes merge through the cache first. In every mode only the upserted channels'
     * URLs are returned.
     */
    fun upsertGroupChannels(jsonList: List<JsonObject>, channelUpsertType: CacheMode): List<String> =
        when (channelUpsertType) {
            CacheMode.DB ->
                jsonList.map {
                    createChannelInstance(ChannelType.GROUP, it)
                }
            CacheMode.MEMORY, CacheMode.MEMORY_AND_DB ->
                getChannelCache().upsertChannelObjects(ChannelType.GROUP, jsonList)
        }.let {
            upsertChannels(it, channelUpsertType)
        }.map { channel ->
            channel.url
        }

    /**
     * Only channel commands resolve a channel. Whether the channel was cached is read before
     * getChannel runs, because getChannel caches what it fetches and would make the check always
     * true. A failed lookup is logged and yields a null channel with cacheExisted false.
     */
    override fun handleCommand(command: CommandBase, completionHandler: () -> Unit) {
        val (channel, cacheExisted) =
            if (command is GroupCommand && command.isChannelCommand) {
                val channelUrl = command.json.getStringOrDefault("channel_url", "")
                val existed = getChannelCache().hasChannel(channelUrl)
                val channelType = ChannelType.fromValue(command.json.getStringOrDefault("channel_type", ""))
                try {
                    getChannel<BaseChannel>(
                        channelType,
                        true,
                        channelUrl,
                        true
                    ) to existed
                } catch (e: SendbirdException) {
                    Logger2.logException(e)
                    null to false
                }
            } else null to false

        Logger2.debug("onEvent(command: $command, channel: $channel, cacheExisted: $cacheExisted)")

        // Dispatch by command type, where the first matching branch wins. A command that matches
        // no branch is ignored. completionHandler runs after the dispatch returns on this thread.
        when (command) {
            is ChatCommand -> handleCommand(command)
            is ReactionCommand -> handleReactionEvent(command, channel)
            is ReceivedReadStatusCommand -> {
                if (command.isUnread) {
                    handleReceivedUnreadEvent(command, channel, cacheExisted)
                } else {
                    handleReceivedReadEvent(command, channel, cacheExisted)
                }
            }
            is DeliveryReceiptCommand -> handleDeliveryEvent(command, channel, cacheExisted)
            is ReceivedThreadInfoCommand -> handleReceivedThreadInfo(command, channel)

            is ChannelSyncCommand -> {
                // An unresolved channel still lets a deletion through, via
                // handleChannelEventCommandIfNotExist.
                when (channel) {
                    null -> handleChannelEventCommandIfNotExist(command.event)
                    else -> handleChannelEvent(command, channel, cacheExisted)
                }
            }
            is NewMessageCommand -> handleNewMessage(command, channel, cacheExisted)
            is UpdateMessageCommand -> handleUpdatedMessage(command, channel, cacheExisted)
            is ReceivedDeleteMessageCommand -> handleDeletedMessage(command, channel)
            is MemberCountCommand -> handleMemberCountUpdated(command)
            is PollUpdateCommand -> handlePollUpdateEvent(command, channel)
            is VoteCommand -> handlePollVoteEvent(command, channel)
            is UserEventCommand -> handleUserEvent(command)
        }
        completionHandler()
    }

    /**
     * Passes the read timestamp to the message cache with READ status. Only SDK-side feed
     * broadcasters are told.
     */
    fun updateReadStatus(channel: BaseChannel, ts: Long) {
        getChannelCache().updateMessageStatus(channel.url, ts, MessageStatus.READ)
        broadcastInternalFeedChannel { handler ->
            handler.onMessagesRead(channel, ts)
        }
    }

    /**
     * Requests a sync for the time span between the previous cached message and the new one, in
     * either order. For example, previous at 500 and new at 300 give a single chunk from 300 to
     * 500. Nothing happens when the session is disconnected or the previous message is not in the
     * cache.
     */
    private fun fetchMissingMessages(previousMessageId: Long, channel: BaseChannel, newMessage: BaseMessage) {
        Logger2.debug("previousMessageId: $previousMessageId, channel: ${channel.url}, newMessage: ${newMessage.messageId}/${newMessage.createdAt}")
        if (!context.isConnected) return

        val prevMessageTs = getChannelCache().getMessage(channel.url, previousMessageId, false)?.createdAt ?: return

        val rangeStart = min(prevMessageTs, newMessage.createdAt)
        val rangeEnd = max(prevMessageTs, newMessage.createdAt)

        getChannelCache().messageSyncManager.requestSync(
            FetchedChunksRequest(
                channel,
                RequestTrigger.FETCH,
                listOf(MessageChunk(rangeStart, rangeEnd, false)),
            )
        )
    }

    /**
     * Blocks the calling thread. An empty URL throws. With allowCache, a cached channel that is
     * not dirty is returned at once. Otherwise the type-specific request is sent and the result is
     * merged into the cache. If the request fails, a dirty cached copy is returned when allowed,
     * and the request's exception is thrown otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseChannel> getChannel(
        channelType: ChannelType,
        isInternal: Boolean,
        channelUrl: String,
        allowCache: Boolean,
        showLatestMessage: Boolean = false,
        skipApiDedup: Boolean = false
    ): T {
        Logger2.debug("getChannel url: $channelUrl internal: $isInternal, allowCache: $allowCache")
        if (channelUrl.isEmpty()) {
            throw SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.").apply {
                Logger2.warning("$message")
            }
        }

        // Check if the channel exists within the cache
        if (allowCache) {
            // A cached channel is returned directly only while it is not dirty. Otherwise the
            // cache is bypassed and the API is called.
            getChannelCache().getChannelFromCache(channelUrl)?.let { cachedChannel ->
                if (!cachedChannel.isDirty) {
                    Logger2.debug("fetching channel from cache: ${cachedChannel.url}")
                    return cachedChannel as T
                }
            }
        }

        // Each channel type maps to its own request class. showLatestMessage is passed only for
        // group channels.
        val request: ApiRequest = when (channelType) {
            ChannelType.OPEN -> {
                OpenChannelGetRequest(
                    channelUrl,
                    isInternal,
                    skipApiDedup,
                )
            }
            ChannelType.GROUP -> {
                GetChannelRequest(
                    channelUrl,
                    isInternal,
                    showLatestMessage,
                    skipApiDedup,
                )
            }
            ChannelType.FEED -> {
                GroupChannelRequest(
                    channelUrl,
                    isInternal,
                    skipApiDedup,
                )
            }
        }

        Logger2.debug("fetching channel from api: $channelUrl")
        // Fetch the channel & upsert
        return when (val response = requestQueue.sendRequestAsync(request).get()) {
            is Response2.Success -> {
                Logger2.debug("return from remote")
                upsertChannelObject(channelType, response.value.asJsonObject)
            }
            is Response2.Failure -> {
                if (allowCache) {
                    val dirtyCache = getChannelCache().getChannelFromCache(channelUrl)
                    if (dirtyCache != null) {
                        Logger2.debug("remote failed. return dirty cache ${dirtyCache.url}")
                        return dirtyCache as T
                    }
                }

                throw response.e
            }
        }
    }

    /**
     * A File cover image is sent with UpdateChannelWithFileRequest. Any other cover value goes
     * with UpdateChannelRequest, which carries params.coverUrl instead. The response is merged
     * into the cache before the handler runs.
     */
    fun updateGroupChannel(
        channelUrl: String,
        params: GroupChannelUpdateParams,
        handler: ((GroupChannel?, SendbirdException?) -> Unit)
    ) {
        val image = params.coverImage
        // Only a File cover image is sent as a multipart upload. Anything else goes as JSON,
        // with params.coverUrl.
        val request: ApiRequest = when (image) {
            is File -> {
                UpdateChannelWithFileRequest(
                    channelUrl,
                    params.isPublic,
                    params.isDistinct,
                    params.isDiscoverable,
                    params.name,
                    image,
                    params.data,
                    params.customType,
                    params.accessCode,
                    params.messageSurvivalSeconds,
                    params.operatorUserIds,
                )
            }
            else -> {
                UpdateChannelRequest(
                    channelUrl,
                    params.isPublic,
                    params.isDistinct,
                    params.isDiscoverable,
                    params.name,
                    params.coverUrl,
                    params.data,
                    params.customType,
                    params.accessCode,
                    params.messageSurvivalSeconds,
                    params.operatorUserIds,
                )
            }
        }
        requestQueue.sendRequest(request) { response ->
            notifyGroupChannelResponse(handler, response)
        }
    }

    /**
     * Same split as updateGroupChannel: a File cover is sent as a multipart request, anything else
     * as JSON carrying coverUrl. The handler may be null.
     */
    fun updateOpenChannel(
        channelUrl: String,
        params: OpenChannelUpdateParams,
        handler: OpenChannelCallbackHandler?
    ) {
        val coverImage = params.coverImage
        val request: ApiRequest = when (coverImage) {
            is File -> {
                UpdateOpenChannelMultipartRequest(
                    channelUrl,
                    params.name,
                    coverImage,
                    params.customType,
                    params.data,
                    params.operatorUserIds
                )
            }
            else -> {
                UpdateOpenChannelJsonRequest(
                    channelUrl,
                    params.name,
                    params.coverUrl,
                    params.customType,
                    params.data,
                    params.operatorUserIds
                )
            }
        }
        requestQueue.sendRequest(request) { response ->
            notifyOpenChannelResponse(handler, response)
        }
    }

    /**
     * The collections are copied and the list cleared under the lock before each one is disposed.
     * Then the sync managers stop, every registry is cleared and both executors are shut down.
     * shutdownNow makes the executors refuse later tasks, so this manager is not meant to be used
     * after destroy.
     */
    fun destroy() {
        Logger2.debug("destroy")
        synchronized(collections) {
            val list = collections.toList()
            collections.clear()
            list.forEach { c ->
                c.dispose(true)
            }
        }

        getChannelCache().stopSyncManagers2()
        openChannelHandlers.clearAll(true)
        groupChannelHandlers.clearAll(true)
        feedChannelHandlers.clearAll(true)
        internalGroupChannelHandlers.clearAll(true)
        internalFeedChannelHandlers.clearAll(true)
        internalHandlers.clearAll(true)
        globalCacheExecutor.shutdownNow()
        userWriteExecutor.shutdownNow()
    }

    /**
     * With isInternal, the key is removed from all three internal registries, and the group
     * handler is returned, else the feed one. The internalHandlers entry is dropped without being
     * returned. Otherwise the key is removed from all three public registries, and the first
     * non-null of group, open and feed is returned.
     */
    fun removeHandler(isInternal: Boolean, key: String): BaseChannelHandler? {
        if (isInternal) {
            val groupHandler = internalGroupChannelHandlers.removeByKey(key)
            val feedHandler = internalFeedChannelHandlers.removeByKey(key)
            internalHandlers.removeByKey(key)
            return groupHandler ?: feedHandler
        }

        val group = groupChannelHandlers.removeByKey(key)
        val open = openChannelHandlers.removeByKey(key)
        val feed = feedChannelHandlers.removeByKey(key)
        return group ?: open ?: feed
    }

    /**
     * The first matching type wins, so a handler that fits more than one registry is added only to
     * the first. Handlers of other types are ignored.
     */
    fun addHandler(key: String, handler: BaseChannelHandler) {
        when (handler) {
            is OpenChannelHandler -> openChannelHandlers.subscribe(key, handler)
            is GroupChannelHandler -> groupChannelHandlers.subscribe(key, handler)
            is FeedChannelHandler -> feedChannelHandlers.subscribe(key, handler)
            else -> {}
        }
    }

    /**
     * Handlers that are neither group nor feed broadcasters are added to the generic internal
     * registry, which broadcastInternal also reaches.
     */
    fun addConnectionHandler(key: String, handler: InternalChannelHandler) {
        when (handler) {
            is GroupBroadcaster -> internalGroupChannelHandlers.subscribe(key, handler)
            is FeedBroadcaster -> internalFeedChannelHandlers.subscribe(key, handler)
            else -> internalHandlers.subscribe(key, handler)
        }
    }

    /**
     * The query is copied, so later changes to params do not reach the collection. "no_user"
     * stands in when no one is logged in. The collection is added under the lock so that destroy
     * and syncOtherUserCollections can dispose it.
     */
    fun createGroupChannelCollection(
        params: GroupChannelCollectionCreateParams,
        withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit
    ): GroupChannelCollection {
        return GroupChannelCollection(
            context,
            this,
            statsCollectorManager,
            withEventDispatcher,
            context.currentUser?.userId ?: "no_user",
            params.query.copy(),
            params.isAutoRefresh
        ).apply {
            setCollectionHandler(params.collectionHandler)
        }.also { collection ->
            synchronized(collections) {
                collections.add(collection)
            }
        }
    }

    fun createNotificationCollection(
        channel: FeedChannel,
        messageListParams: MessageListParams,
        startingPoint: Long,
        notificationCollectionHandler: NotificationCollectionHandler?,
        prefetchMessagesOnReconnect: Boolean,
        withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit
    ): BaseMessageCollection<*> {
        // A result size of zero or less is replaced by 40. For example, previousResultSize -1
        // becomes 40 while nextResultSize 20 stays 20. The caller's params object is changed in
        // place.
        if (messageListParams.previousResultSize <= 0) {
            Logger2.warning("-- warning (previous size is set the default value)")
            messageListParams.previousResultSize = 40
        }

        if (messageListParams.nextResultSize <= 0) {
            Logger2.warning("-- warning (next size is set the default value)")
            messageListParams.nextResultSize = 40
        }

        return NotificationGroupChannelCollection(
            context,
            this,
            getMessageCache(),
            statsCollectorManager,
            withEventDispatcher,
            context.currentUser?.userId ?: "no_user",
            channel,
            messageListParams,
            startingPoint,
            prefetchMessagesOnReconnect
        ).apply {
            setMessageCollectionHandler(notificationCollectionHandler)
        }.also { collection ->
            synchronized(collections) {
                collections.add(collection)
            }
        }
    }

    /**
     * Same defaulting of the result sizes to 40 as createNotificationCollection. The params object
     * inside createParams is changed in place before the collection is built.
     */
    fun createMessageCollection(
        channel: GroupChannel,
        createParams: MessageCollectionCreateParams,
        withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit
    ): BaseMessageCollection<*> {
        val q = createParams.messageListParams

        if (q.previousResultSize <= 0) {
            Logger2.warning("-- warning (previous size is set the default value)")
            q.previousResultSize = 40
        }

        if (q.nextResultSize <= 0) {
            Logger2.warning("-- warning (next size is set the default value)")
            q.nextResultSize = 40
        }

        return MessageCollectionHandler(
            context,
            this,
            getMessageCache(),
            statsCollectorManager,
            withEventDispatcher,
            context.currentUser?.userId ?: "no_user",
            channel,
            createParams,
        ).apply {
            setCollectionEventHandler(createParams.messageCollectionHandler)
        }.also { collection ->
            synchronized(collections) {
                collections.add(collection)
            }
        }
    }

    /**
     * Stops the syncs first so they do not refill what is being cleared. MEMORY_ONLY or
     * DB_AND_MEMORY empties memory and resets localCachingStarted, so the next connect reloads
     * from the database. DB_ONLY or DB_AND_MEMORY also stops the sync managers, clears messages
     * and channels on disk, resets the changelog base time and runs ChatManager.pendingTask if one
     * is set.
     */
    fun clearCacheBeforeStop(clearCache: CacheMode2) {
        Logger2.info("stopLocalCachingJobs() clearCache=$clearCache")

        getChannelCache().stopSyncs()

        // clear channel cache
        if (clearCache == CacheMode2.MEMORY_ONLY || clearCache == CacheMode2.DB_AND_MEMORY) {
            getChannelCache().clearMemoryCache()
            localCachingStarted.set(false)
        }

        // clear db cache
        if (clearCache == CacheMode2.DB_ONLY || clearCache == CacheMode2.DB_AND_MEMORY) {
            getChannelCache().stopSyncManagers2()
            getMessageCache().clear()
            Logger2.debug("clearing db caches.")

            // clear channels in db
            getChannelCache().clearDb()
            LocalCachePrefs.resetChangelogBaseTs()

            ChatManager.pendingTask?.run()
        }
    }

    /**
     * The collection is removed and its user-cache pruning is queued under the same lock, so no
     * other collection change can happen between the two steps.
     */
    fun removeCollection(collection: BaseCollection) {
        Logger2.debug("removeCollection. collections: ${collection.instanceId}")
        synchronized(collections) {
            collections.remove(collection)
            removeUserCache(collection)
        }
    }

    /**
     * Applies only to message collections. The pruning runs later on userWriteExecutor and
     * re-takes the lock, because the list may have changed by then.
     */
    private fun removeUserCache(collection: BaseCollection) {
        Logger2.debug("removeUserCache. collections: ${collection.instanceId}")
        if (collection !is MessageCollectionHandler) return

        userWriteExecutor.submitIfActive {
            synchronized(collections) {
                val targetUserIds = collections
                    .asSequence()
                    .filterIsInstance<MessageCollectionHandler>()
                    .filter { collection != it }
                    .flatMap { it.userCache.userIds }
                    .toSet()

                // Only user IDs that no other live message collection holds are passed. For
                // example, if the removed collection holds {a, b} and the others hold {b, c}, only
                // [a] goes to getUsersByIds.
                val herUserIds = collection.userCache.userIds
                // The user cache's getUsersByIds is the member that takes users out of its memory by id.
                getChannelCache().getUsersByIds((herUserIds - targetUserIds).toList())
            }
        }
    }

    /**
     * The work runs on a new thread, but get() blocks the caller until it finishes. App configs
     * are always synced first. The rest stops if the session is not connected. The database load
     * runs once per memory lifetime. Syncs and the auto-resend handover run only when the connect
     * did not fail.
     */
    fun connectAndLoadCache(connectException: SendbirdException?, connectId: String) {
        Logger2.info("[$connectId] startLocalCachingJobs(), exception: $connectException")
        Logger2.debug("${connectException?.stackTraceToString()}")
        ExecutorFactory.submitOnNewThread("cm-slcj") {
            updateAppConfigs()

            // load db caches only if local caching enabled
            if (!context.isConnected) {
                return@submitOnNewThread
            }
            // When local caching is on, the database channels are copied into memory. The
            // auto-resend setting, the started flag and the database size check are applied
            // whether or not local caching is on.
            if (!localCachingStarted.get()) {
                Logger2.debug("[$connectId] loading from db")
                if (context.isLocalCachingEnabled) {
                    getChannelCache().upsertChannels2(getChannelCache().getAllChannels(), CacheMode.MEMORY)
                }
                getMessageCache().setAutoResendEnabled(context.initParams.localCacheConfig.enableAutoResend)
                localCachingStarted.set(true)
                getChannelCache().reduceDbSizeIfExceedsMaxSize()
            }
            if (connectException == null) {
                getChannelCache().startChannelSync()
                getChannelCache().startSyncs()
                // Pending messages marked to be sent again by themselves are handed over as failed ones,
                // which the user can send again: the app has no sender for them.
                val changes = getMessageCache().upsertAutoResendMessages(getMessageCache().getPendingMessages().filter { it.isAutoResend })
                broadcastToSessionHandlers { listener -> changes.forEach(listener::onMessageUpserted) }
            }
        }.get()
    }

    /**
     * After a login, each collection whose owner ID differs from the current user's is removed
     * from the list and then disposed, all under the lock. With no current user nothing changes.
     */
    private fun syncOtherUserCollections() {
        val user = context.currentUser ?: return

        synchronized(collections) {
            val otherUserCollections = collections.filter { collection ->
                collection.userId != user.userId
            }
            collections.removeAll { collection -> collection.userId != user.userId }
            otherUserCollections.forEach { collection ->
                Logger2.info("Logged in with different userId. disposing ${collection.instanceId}")
                collection.dispose(true)
            }
        }
    }

    /**
     * Any previous timer is stopped before a new one is started, so repeated authentications never
     * leave two running. On each tick, every cached channel that expireTypingStatuses reports as
     * changed gets onTypingStatusUpdated for group handlers. The timer is configured with two 1000
     * ms timing values.
     */
    private fun startTokenSyncJob() {
        tokenSyncTask?.stop(false)
        tokenSyncTask = ScheduledTimer(
            "cm-tss",
            1000L,
            1000L,
            true,
            { _ ->
                getChannelCache().getCachedQueries()
                    .filter { channel -> channel.expireTypingStatuses() }
                    .forEach { channel ->
                        broadcastGroupChannel { handler ->
                            handler.onTypingStatusUpdated(channel)
                        }
                    }
            },
            null
        ).apply {
            start()
        }
    }

    /**
     * Only message_purge_offset is read, and only when it is a JSON object mapping channel URLs to
     * timestamps. For example, {"ch1": 500} stores offset 500 for ch1 in the cache. A non-object
     * value, or a missing key, is ignored.
     */
    private fun processConfigs(configs: Map<String, JsonElement>) {
        Logger2.debug("processConfigs() configs = [$configs]")

        configs["message_purge_offset"]
            ?.takeIf { it.isJsonObject }
            ?.let { offset ->
                getChannelCache().updateMessageOffsets(offset.asJsonObject.entrySet().associate { (url, ts) -> url to ts.asLong })
            }
    }
}
