/*
 * Combines the message, channel and user caches and the channel and message sync managers into one
 * object by interface delegation, and overrides the members that must coordinate across them.
 * Factory2 builds it from six arguments, and construction subscribes a listener so that channel
 * updates dispose that channel's message syncs. When the database file grows past the configured
 * maximum, a worker thread deletes SUCCEEDED messages channel by channel in a chosen order,
 * guarded by the emptying flag, then restarts message syncs. Message reads and upserts also cache
 * each message's sender in the user cache, and purge offsets are applied in memory first and then
 * in the database.
 */
package app.cache.db

import android.content.Context
import app.cache3.CacheClearOrder
import app.cache3.CachedBaseChannelInfo
import app.channel.broadcast.ChannelEventListener
import app.channel.broadcast.ChannelManager
import app.channel.broadcast.ChannelSyncController
import app.channel.broadcast.ChannelSyncManager
import chat.manager.ChatManager
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.withGroupChannel
import com.sendbird.android.auth.internal.utils.submitOnNewThread
import com.sendbird.android.internal.message.MessageSyncManager
import com.sendbird.android.internal.message.MessageSyncManagerImpl
import com.sendbird.android.user.User
import sendbird2.SendbirdDatabaseCallback
import java.util.concurrent.atomic.AtomicBoolean
import app.log.Logger2.d as logd
import app.log.Logger2.d as logd2
import app.channel.query2.MessageListParams
import app.messageform.BaseMessage
import app.messageform.SendingStatus
import app.session3.SendbirdConnection
import session.SessionState
import app.sync.BaseSync
import app.sync.SyncRequest
import app.sync.SyncResult

/**
 * Coordinates the message, channel and user caches together with the channel and message sync managers.
 */
internal class CacheManager private constructor(
    private val appContext: SessionState,
    private val requestQueue: SendbirdConnection,
    private val channelManager: ChannelManager,
    private val database: UserDatabase,
    statsCollectorManager: StatManager,
    private val internalBroadcaster: (ChannelEventListener.() -> Unit) -> Unit,
    private val messageDataSource: MessageCache = MessageDataSource(appContext, database),
    private val channelDataSource: ChannelCache = ChannelCacheManager(
        context = appContext,
        db = database,
        createChannelInstance = channelManager::createChannelInstance,
    ),
    private val userDataSource: UserCache = UserDataSource(appContext, database),
    val channelSyncManager: ChannelSyncController = ChannelSyncManager(
        context = appContext,
        channelManager = channelManager,
        channelDataSource = channelDataSource,
        statCollectorManager = statsCollectorManager,
    ),
    val messageSyncManager: MessageSyncManager = MessageSyncManagerImpl(
        appContext,
        channelManager,
        statsCollectorManager,
    ),
) : MessageCache by messageDataSource,
    ChannelCache by channelDataSource,
    UserCache by userDataSource,
    ChannelSyncController by channelSyncManager,
    MessageSyncManager by messageSyncManager {

    /**
     * Any update to a cached channel passes its URL to the message sync manager's disposeSyncs().
     */
    private val channelListener = object : ChannelChangeListener {
        override fun onChannelUpdated(channel: BaseChannel) {
            logd("onBeforeResetMessageChunk ${channel.url}.")
            messageSyncManager.disposeSyncs(listOf(channel.url))
        }

        // Deletions are ignored here; deleteChannels2 disposes the syncs itself before the
        // channels are removed.
        override fun onChannelDeleted(channel: BaseChannel) {
        }
    }

    /**
     * Set true before the trim task is submitted and reset in that task's finally block, so calls
     * made while a trim is pending or running return early.
     */
    val emptying = AtomicBoolean(false)

    /**
     * Computed once at construction from localCacheConfig.maxSize, which the trim log labels as
     * MB, so the limit used by the trim check is fixed for this instance.
     */
    private var maxDbSizeB: Long =
        com.sendbird.android.auth.internal.utils.StorageUnit.MEGABYTE.toByte(appContext.initParams.localCacheConfig.maxSize)

    // Group channels are ordered by lastAccessedAt and then by their last message's creation time (missing ones first);
    // any other pair compares as equal.
    private val deletionOrder = Comparator<CachedBaseChannelInfo> { first, second ->
        if (first.channel is GroupChannel && second.channel is GroupChannel) {
            val firstChannel = first.channel
            val secondChannel = second.channel
            // Ascending order puts the least recently accessed channel first, so it is trimmed
            // first; for example lastAccessedAt 100 against 200 gives a negative result and 100
            // sorts ahead.
            if (firstChannel.lastAccessedAt != secondChannel.lastAccessedAt) {
                return@Comparator firstChannel.lastAccessedAt.compareTo(secondChannel.lastAccessedAt)
            }
            // The last message's creation time is only consulted when both lastAccessedAt values
            // are equal.
            val firstCreatedAt = firstChannel.lastMessage?.createdAt
            val secondCreatedAt = secondChannel.lastMessage?.createdAt
            when {
                // For example, createdAt 500 against 900 sorts the 500 channel first.
                firstCreatedAt != null && secondCreatedAt != null -> firstCreatedAt.compareTo(secondCreatedAt)
                firstCreatedAt == null -> if (secondCreatedAt == null) 0 else -1
                else -> 1
            }
        } else {
            // Mixed or non-group pairs compare equal; sortedWith is stable, so those keep their
            // original relative order.
            0
        }
    }

    init {
        // Subscribing in init means every instance, including those built by Factory2, has the
        // listener before any caller can use it; channelDataSource is already set because
        // constructor parameters are evaluated first.
        channelDataSource.subscribe(channelListener)
    }

    companion object Factory2 {
        /**
         * Lets callers write CacheManager(...) with six arguments, while the private constructor
         * fills the data sources and sync managers with their defaults.
         */
        operator fun invoke(
            context: SessionState,
            requestQueue: SendbirdConnection,
            channelManager: ChannelManager,
            db: UserDatabase,
            statsCollectorManager: StatManager,
            internalBroadcaster: (ChannelEventListener.() -> Unit) -> Unit,
        ): CacheManager {
            val instance = CacheManager(
                context,
                requestQueue,
                channelManager,
                db,
                statsCollectorManager,
                internalBroadcaster,
            )
            return instance
        }
    }

    /**
     * Despite its name, this also resets sync for the URLs via disposeSyncs(), purges those channels from the
     * channel cache and deletes their messages; only the second value of the delete result is
     * returned, which the trim loop treats as bytes freed.
     */
    fun getChannelsMessageBytes(
        channelUrls: List<String>,
        sendingStatus: SendingStatus? = null,
    ): Long {
        messageSyncManager.disposeSyncs(channelUrls)
        channelDataSource.purgeChannels(channelUrls)
        // The trim loop passes SUCCEEDED, so only those messages are removed there;
        // deleteChannels2 passes null.
        return messageDataSource.getSendingStatusCounts(channelUrls, sendingStatus).second
    }

    /**
     * Returns null whenever local caching is off; the channel is looked up without loading from
     * the DB, and a user not found through getMember() falls back to getUserById.
     */
    fun findUserInChannel(channelUrl: String, userId: String): User? {
        // The whole lookup depends on appContext.isConnected; when it is false, no cache is
        // touched and null is returned.
        return when {
            appContext.isConnected -> {
                val channel = getChannelFromCache(channelUrl, loadFromDb = false)
                // A channel missing from the cache yields null through the safe call, so
                // getUserById is not reached in that case.
                channel
                    ?.let { baseChannel ->
                        withGroupChannel(baseChannel) { groupChannel: GroupChannel ->
                            groupChannel.getMember(userId)?.let { return@withGroupChannel it }
                                ?: getUserById(userId)
                        }
                    }
            }
            else -> {
                null
            }
        }
    }

    fun openDatabase(context: Context, handler: SendbirdDatabaseCallback) {
        database.open(context, handler)
    }

    /**
     * The lock covers only the size check, the flag update and the submit; the deletion runs later
     * on another thread outside this lock, and the AtomicBoolean is what blocks a second trim.
     */
    @Synchronized
    fun reduceDbSizeIfExceedsMaxSize() {
        // Read before the early returns so the log line always shows the current size.
        var dbSize = DatabaseFileUtils.getDatabaseSize(appContext.context)
        logd(
            "reduceDbSizeIfExceedsMaxSize. dbSize: $dbSize, maxDbSizeB: $maxDbSizeB, emptying: ${emptying.get()}",
        )

        if (emptying.get()) return
        if (dbSize <= maxDbSizeB) return
        // Set before the task is submitted, so a call that arrives before the worker starts also
        // returns early.
        emptying.set(true)
        com.sendbird.android.auth.internal.utils.ExecutorFactory.submitOnNewThread(
            "ccm-rdsiems",
        ) {
            userDataSource.isEnabled()
            // Only group channels returned by getAllChannels are candidates for trimming.
            val channels = getAllChannels()
                .filterIsInstance<GroupChannel>()
            // dbSize is captured by the lambda and updated inside the loop, so this keeps the
            // starting size for the log.
            val currentSize = dbSize
            val config = appContext.initParams.localCacheConfig
            val maxSize = config.maxSize
            val order = config.clearOrder
            logd("emptying the db. currentSize: $currentSize, maxSize set: ${maxSize}MB, order: $order")
            try {
                // The when expression must cover every CacheClearOrder value; CUSTOM falls back to
                // deletionOrder when no customClearOrderComparator is configured.
                val comparator =
                    when (order) {
                        CacheClearOrder.MESSAGE_COLLECTION_ACCESSED_AT -> deletionOrder
                        CacheClearOrder.CUSTOM -> config.customClearOrderComparator ?: deletionOrder
                    }
                // Each channel costs one countBySendingStatus query; channels with no SUCCEEDED
                // messages are dropped because the loop deletes only that status.
                val sortedChannels = channels
                    .map { channel ->
                        CachedBaseChannelInfo(
                            channel = channel,
                            cachedMessageCount = messageDataSource.countBySendingStatus(
                                channel.url,
                                SendingStatus.SUCCEEDED,
                            ),
                        )
                    }.filter { item ->
                        item.cachedMessageCount > 0
                    }.sortedWith(comparator)
                    .toMutableList()
                logd("total channels: ${channels.size}, channels sorted to deletion: ${sortedChannels.size}")
                // Returning here still runs the finally block, so emptying is reset and syncs
                // restart even when nothing was deleted.
                if (sortedChannels.isEmpty()) return@submitOnNewThread
                val deletedChannels = mutableListOf<CachedBaseChannelInfo>()
                // delete messages channel by channel until the db size fits the max size
                while (dbSize > maxDbSizeB && sortedChannels.isNotEmpty()) {
                    // The loop condition checks isNotEmpty on this local list, so
                    // removeFirstOrNull returns an item here and the let block runs.
                    val currentChannel = sortedChannels.removeFirstOrNull()
                    currentChannel?.let { item ->
                        logd("deleting messages in channel: ${item.channel.url}. messageCount: ${item.cachedMessageCount}")
                        // deletedChannels is used only for the final log line.
                        deletedChannels.add(item)
                        // Besides deleting the channel's SUCCEEDED messages, this disposes its
                        // syncs and purges it from the channel cache.
                        val deletedSize =
                            getChannelsMessageBytes(
                                listOf(item.channel.url),
                                SendingStatus.SUCCEEDED,
                            )
                        // If messageDataSource.isLoaded(), the real file size is re-read;
                        // otherwise the returned bytes are subtracted and clamped at zero, for
                        // example dbSize 10,000,000 minus deletedSize 12,000,000 stores 0, which
                        // ends the loop for any non-negative maxDbSizeB.
                        dbSize =
                            when {
                                messageDataSource.isLoaded() -> DatabaseFileUtils.getDatabaseSize(appContext.context) // actual
                                else -> {
                                    // estimation of database size
                                    val estimatedReducedSize = dbSize - deletedSize
                                    logd("deletedSize: $deletedSize, estimatedReducedSize: $estimatedReducedSize")
                                    if (estimatedReducedSize < 0) {
                                        0L
                                    } else {
                                        estimatedReducedSize
                                    }
                                }
                            }
                        logd("dbSize after deleting channel ${item.channel.url}: $dbSize")
                    }
                }
                // Re-read whichever branch set dbSize, so the summary log shows the actual file
                // size rather than an estimate.
                val dbSizeAfterAllDeletion = DatabaseFileUtils.getDatabaseSize(appContext.context)
                logd(
                    "dbSize after all deletion: ${dbSizeAfterAllDeletion}B, " +
                        "deleted channels(${deletedChannels.size}): $deletedChannels",
                )
            } finally {
                // Reset even when the body throws, so later calls can start a new trim.
                emptying.set(false)
                // startSyncs() runs after every trim attempt, including one that threw or found nothing to
                // delete.
                startSyncs()
            }
        }
    }

    /**
     * Goes through deleteChannels2, so this also disposes the channel's syncs and deletes all its
     * messages; keepMemCache is passed on to channelDataSource.
     */
    fun purgeChannelCache(channelUrl: String, keepMemCache: Boolean = false): Int {
        return deleteChannels2(listOf(channelUrl), keepMemCache)
    }

    @Synchronized
    fun updateMessageOffsets(messagePurgeOffsetMap: Map<String, Long>) {
        logd2("updateMessageOffset() messagePurgeOffsetMap: $messagePurgeOffsetMap")
        // 1. get GroupChannels in memory and update messagePurgeOffset.
        for (channel in getChannelsInMemory()) {
            // Lookup precedence is channel URL, then customType, then the literal key "global";
            // for a map {"global": 5, "c1": 10}, a channel whose customType is c1 gets 10.
            withGroupChannel(channel) { groupChannel: GroupChannel ->
                val purgeOffset =
                    messagePurgeOffsetMap[groupChannel.url]
                        ?: messagePurgeOffsetMap[groupChannel.customType]
                        ?: messagePurgeOffsetMap["global"]
                // Channels that match no key keep their current offset.
                if (purgeOffset != null) {
                    groupChannel.messagePurgeOffset = purgeOffset
                }
            }
        }
        // 2. update purge offsets in db
        if (appContext.isConnected) {
            // Database offsets and message deletion run only when isConnected is true; the
            // in-memory offsets above are updated either way.
            channelDataSource.updateMessagePurgeOffsets(messagePurgeOffsetMap)
            // 3. find db channels that are not in memory
            val channelUrlToCustomTypeList = channelDataSource.getChannelCustomTypes(messagePurgeOffsetMap.keys.toList())

            // Channels already in memory are excluded, so step 4 does not delete their messages.
            val list1 = channelUrlToCustomTypeList.filterNot { (channelUrl, _) ->
                channelUrl in getChannelsInMemory().map { it.url }
            }
            // 4. delete messages before purgeOffset in db
            val list = list1
                .mapNotNull { (channelUrl, customType) ->
                    (messagePurgeOffsetMap[customType] ?: messagePurgeOffsetMap["global"])
                        ?.let { offset -> Pair(channelUrl, offset) }
                }
            // For these database-only channels, only the customType and "global" keys are
            // consulted; channels with neither are dropped by mapNotNull before deletion.
            deleteMessagesByOffset(list)
        }
    }

    fun cacheAndBroadcastMessage(message: BaseMessage) {
        // The message is stored only if its channel is in the channel cache, but listeners are
        // notified in either case; this goes through the plain upsertMessagesWithResults override,
        // so no senders are cached and no onMessageUpserted fires.
        channelDataSource.getChannelFromCache(message.channelUrl)?.also { channel ->
            upsertMessagesWithResults(channel, listOf(message))
        }
        // The broadcaster receives a lambda with a ChannelEventListener receiver and applies it to
        // its listeners.
        internalBroadcaster { onMessageReceived(message) }
    }

    /**
     * listOfNotNull turns a missing message into an empty list, and senders are cached only when
     * the channel is in the cache.
     */
    override fun getMessage(channelUrl: String, messageId: Long, shouldJoinUserTable: Boolean): BaseMessage? {
        return messageDataSource.getMessage(channelUrl, messageId, shouldJoinUserTable = shouldJoinUserTable)
            .also {
                getChannelFromCache(channelUrl)?.also { channel ->
                    cacheMessageSenders(channel, listOfNotNull(it))
                }
            }
    }

    override fun getMessagesSince(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams,
        shouldJoinUserTable: Boolean,
    ): List<BaseMessage> {
        // The messages are returned unchanged after their senders are cached.
        val messages = messageDataSource.getMessagesSince(ts, channel, params, shouldJoinUserTable)
        cacheMessageSenders(channel, messages)
        return messages
    }

    fun upsertMessagesAndNotify(channel: BaseChannel, messages: List<BaseMessage>): Boolean {
        // The order matters: senders go to the memory cache, then listeners receive each change,
        // and only then are senders written with CacheMode.DB.
        val (result, changes) = messageDataSource.upsertMessagesWithResults(channel, messages)
        // updatedAt is the later of createdAt and updatedAt; for example createdAt 1000 and
        // updatedAt 0 give 1000. Messages without a sender are dropped.
        val list = messages.map { message ->
            val sender = message.sender
            sender?.let {
                UserCacheParams(
                    channel = channel,
                    user = it,
                    updatedAt = message.createdAt.coerceAtLeast(message.updatedAt),
                )
            }
        }.filterNotNull()
        userDataSource.upsertUsers2(list, CacheMode.MEMORY)

        internalBroadcaster {
            changes.forEach { change ->
                onMessageUpserted(change)
            }
        }
        userDataSource.upsertUsers2(list, CacheMode.DB)
        // Only the Boolean half of the upsert result is returned; the changes are used only for
        // the broadcast.
        return result
    }

    override fun upsertMessagesWithResults(
        channel: BaseChannel,
        messages: List<BaseMessage>,
    ): Pair<Boolean, List<MessageChange>> {
        // Plain delegation: unlike upsertMessagesAndNotify, this neither caches senders nor
        // notifies listeners.
        return messageDataSource.upsertMessagesWithResults(channel, messages)
    }

    override fun clearCache2() {
        // Clears all three caches and then OpenChannel's own cache.
        channelDataSource.clearCache2()
        messageDataSource.clearCache2()
        userDataSource.clearCache2()
        com.sendbird.android.channel.OpenChannel.clearCache()
    }

    override fun isEnabled(): Boolean {
        // All three calls run before the results are combined, so none is skipped by
        // short-circuiting.
        val channelResult = channelDataSource.isEnabled()
        val messageResult = messageDataSource.isEnabled()
        val userResult = userDataSource.isEnabled()
        return channelResult && messageResult && userResult
    }

    fun clearMemoryCache() {
        // Unlike clearCache2, this leaves the user cache and OpenChannel's cache untouched.
        channelDataSource.clearCache2()
        messageDataSource.clearCache2()
    }

    override fun upsertUsers2(
        userCacheParamsList: List<UserCacheParams>,
        userUpsertType: CacheMode,
    ): List<User?> {
        return userDataSource.upsertUsers2(
            userCacheParamsList,
            userUpsertType,
        )
    }

    fun stopSyncManagers2() {
        logd2("stopSyncManagers() called")
        // reset() runs before the message syncs are stopped.
        reset()
        stopSyncs()
    }

    override fun upsertChannels2(
        channels: List<BaseChannel>,
        channelUpsertType: CacheMode,
    ): List<BaseChannel> {
        return channelDataSource
            .upsertChannels2(
                channels,
                channelUpsertType,
            )
    }

    override fun upsertChannel2(
        channel: BaseChannel,
        channelUpsertType: CacheMode,
    ): BaseChannel {
        return channelDataSource.upsertChannel2(
            channel,
            channelUpsertType,
        )
    }

    /**
     * Messages in every sending status are deleted here, since no status filter is passed; disposeSyncs()
     * runs here and again inside getChannelsMessageBytes.
     */
    override fun deleteChannels2(channelUrls: List<String>, keepMemCache: Boolean): Int {
        messageSyncManager.disposeSyncs(
            channelUrls,
        )
        getChannelsMessageBytes(
            channelUrls,
        )
        // The count returned is the channel cache's; the message deletion result is discarded.
        return channelDataSource.deleteChannels2(channelUrls, keepMemCache)
    }

    // Both the message and the channel cache have manual migrations; the messages' run first.
    override fun runManualMigrations() {
        messageDataSource.runManualMigrations()
        channelDataSource.runManualMigrations()
    }

    override fun deleteMessagesByOffset(channelUrlsToOffset: List<Pair<String, Long>>): Int {
        return messageDataSource.deleteMessagesByOffset(channelUrlsToOffset)
    }

    override fun deleteMessages(channelUrl: String, messageIds: List<Long>): Int {
        return messageDataSource.deleteMessages(
            channelUrl,
            messageIds,
        )
    }

    override fun disposeSyncs(channelUrls: Collection<String>) {
        messageSyncManager.disposeSyncs(channelUrls)
    }

    override fun runSync(params: SyncRequest, runLoopHandler: BaseSync.RunLoopHandler<SyncResult>?) {
        messageSyncManager.runSync(
            params,
            runLoopHandler,
        )
    }

    override fun stopSyncs() {
        messageSyncManager.stopSyncs()
    }

    override fun startSyncs() {
        // Called from the trim task's finally block, so message syncs restart after every trim
        // attempt.
        messageSyncManager.startSyncs()
    }

    /**
     * Uses the same sender mapping as upsertMessagesAndNotify, but sends no broadcast.
     */
    private fun cacheMessageSenders(channel: BaseChannel, messages: List<BaseMessage>) {
        val list = messages.map { message ->
            val sender = message.sender
            sender?.let {
                UserCacheParams(
                    channel = channel,
                    user = it,
                    updatedAt = message.createdAt.coerceAtLeast(message.updatedAt),
                )
            }
        }.filterNotNull()

        // No CacheMode is passed, so upsertUsers2's default mode applies.
        userDataSource.upsertUsers2(list)
    }
}
