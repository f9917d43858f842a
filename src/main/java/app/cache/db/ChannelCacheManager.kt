package app.cache.db

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getString
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.withGroupChannel
import com.sendbird.android.exception.SendbirdException
import app.channel.query.GroupChannelListQuery
import listeners.ListenerRegistry
import listeners.MapListenerRegistry
import dao.ChannelDao
import database.migration.Migration
import app.channel.broadcast.GroupChannelSortData
import app.log.Logger2
import session.SessionState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Manages the local cache for [BaseChannel].
 * The cached [BaseChannel]s can exist only in memory, or both in memory and the DB.
 */
internal class ChannelCacheManager(
    private val context: SessionState,
    private val db: UserDatabase,
    private val createChannelInstance: (channelType: ChannelType, data: JsonObject) -> BaseChannel,
    private val broadcaster: MapListenerRegistry<ChannelChangeListener> = MapListenerRegistry(),
) : BaseDataSource<ChannelDao>(context, db),
    ChannelCache,
    ListenerRegistry<ChannelChangeListener> by broadcaster {
    /**
     * Keyed by channel URL. Reads go without the lock, but inserting a new key is done under it so
     * two threads never insert two different instances for one URL.
     */
    private val channelCache: MutableMap<String, BaseChannel> = ConcurrentHashMap()
    /**
     * Must stay reentrant: upsertChannels and upsertChannel call updateChannel, and
     * upsertChannelObjects calls upsertChannelFromObject, and each of these takes this lock again
     * on the same thread.
     */
    private val lock: ReentrantLock = ReentrantLock()

    /**
     * Clears the channels cached in memory.
     */
    override fun clearCache2() {
        Logger2.debug(">> ChannelDataSource::clearCache()")
        channelCache.clear()
    }

    /**
     * Resets the message chunks of the channels in memory and removes all channels from the local DB.
     */
    override fun clearDb(): Boolean {
        Logger2.debug(">> ChannelDataSource::clearDb()")
        resetAllMessageChunks()
        // Memory chunks are reset before the DB rows go. The memory cache itself keeps its
        // channels.
        return runDbJobForced(true, true, ChannelDbClearAction())
    }

    // Like the user cache's isEnabled, this clears the channel table.
    override fun isEnabled(): Boolean = clearDb()

    override fun getSessionContext(): SessionState = context

    override fun getDbManager() = db

    override fun getDao(): ChannelDao = getDbManager().cacheDao

    override fun getMigrations(): Set<Migration<ChannelDao>> = emptySet()

    /**
     * Loads all channels from the local DB without using the memory cache.
     */
    override fun getAllChannels(): List<BaseChannel> {
        Logger2.debug(">> ChannelDataSource::loadAllChannelsWithoutMemCache()")
        return runDbJob(emptyList(), LoadAllChannelsDbJob())
    }

    /**
     * Returns a list of [GroupChannel]s from the local DB that match [query], based on [base].
     *
     * @param query The query the channels have to match.
     * @param base Base channel; the channels after this one are returned.
     * @return The list of [GroupChannel] that satisfy the [query].
     */
    override fun loadChannelsByQuery(
        query: GroupChannelListQuery,
        base: GroupChannel?,
    ): List<GroupChannel> {
        Logger2.debug(">> ChannelDataSource::loadChannelsWithoutCache(${query.order}, count=${query.limit}, base=$base)")
        // A null base gives a null key, so the DB job starts from the first page.
        val beforeKey = base?.let { ChannelCursorFactory.createSortKey(it, query) }
        val channels = runDbJob(emptyList(), LoadChannelsWithoutCacheDbJob(beforeKey, query))
        Logger2.debug("total channels count: ${channels.size}")
        return channels
    }

    override fun getChannelCustomTypes(customTypes: List<String>): List<Pair<String, String>> {
        Logger2.debug(">> ChannelDataSource::loadChannelUrls(), customTypes: $customTypes")
        return runDbJob(emptyList(), ChannelCustomTypesDbJob(customTypes))
    }

    /**
     * Caches a new list of channel into the memory as well as the local DB depending on the config.
     *
     * @param channels A list of [BaseChannel] to add
     * @param channelUpsertType See [CacheMode].
     * @return The current list of [BaseChannel].
     */
    override fun upsertChannels2(
        channels: List<BaseChannel>,
        channelUpsertType: CacheMode,
    ): List<BaseChannel> {
        lock.withLock {
            Logger2.debug(">> ChannelDataSource::upsertChannels() ${channels.size}, ${channels.map { System.identityHashCode(it) }}")
            return when (channelUpsertType) {
                // Returns the cached instances, which may be other objects than those passed in.
                CacheMode.MEMORY -> channels.map { channel ->
                    // upsert to cache and return it
                    updateChannel(channel)
                }
                CacheMode.DB -> {
                    // DB mode merges into memory only channels that are already cached; it never
                    // adds new ones to memory.
                    val updatedChannels = channels.map { if (channelCache.containsKey(it.url)) updateChannel(it) else it }
                    runDbJob(true, ChannelDbSaveDirtyChannelsAction(updatedChannels))
                    updatedChannels
                }
                CacheMode.MEMORY_AND_DB -> {
                    // upsert to cache
                    val updatedChannels = channels.map { updateChannel(it) }
                    runDbJob(true, ChannelDbSaveAction(updatedChannels))
                    updatedChannels
                }
            }
        }
    }

    /**
     * Caches the [BaseChannel] instance to the memory as well as the local DB depending on [channelUpsertType].
     *
     * @param channel A new instance of [BaseChannel] to add
     * @param channelUpsertType See [CacheMode].
     * @return The current instance of [BaseChannel].
     */
    override fun upsertChannel2(
        channel: BaseChannel,
        channelUpsertType: CacheMode,
    ): BaseChannel {
        lock.withLock {
            Logger2.debug(
                ">> ChannelDataSource::upsertChannel(), channel url: ${channel.url}," +
                    " type: ${channel.channelType}, upsertType: $channelUpsertType",
            )
            return when (channelUpsertType) {
                CacheMode.MEMORY -> updateChannel(channel)
                CacheMode.DB -> {
                    val updatedChannel = if (channelCache.containsKey(channel.url)) updateChannel(channel) else channel
                    // Without a c0() result or local caching, nothing is written, but the channel
                    // is still returned.
                    if (updatedChannel.isCacheable && getSessionContext().isConnected) {
                        runDbJob(true, ChannelDbUpsertAction(updatedChannel))
                    }
                    updatedChannel
                }
                CacheMode.MEMORY_AND_DB -> {
                    val updatedChannel = updateChannel(channel)
                    if (updatedChannel.isCacheable && getSessionContext().isConnected) {
                        runDbJob(true, ChannelDbUpsertAndCacheAction(updatedChannel))
                    }
                    updatedChannel
                }
            }
        }
    }

    override fun updateMessagePurgeOffsets(messagePurgeOffset: Map<String, Long>) {
        Logger2.debug(">> ChannelDataSource::resetLastMessage(), messagePurgeOffset: $messagePurgeOffset")
        runDbJob(Unit, ResetLastMessageChunk(messagePurgeOffset))
    }

    /**
     * Returns the list of cached [BaseChannel]s that is cached in memory.
     *
     * @return A list [BaseChannel]s that is cached in memory
     */
    override fun getChannelsInMemory(): List<BaseChannel> = channelCache.values.toList()

    private class ChannelDbUpsertAction(private val channel: BaseChannel) : DbJob<ChannelDao, Boolean> {
        override fun execute(dao: ChannelDao): Boolean = dao.upsert(channel) > 0
    }

    private class ChannelDbUpsertAndCacheAction(private val channel: BaseChannel) : DbJob<ChannelDao, Boolean> {
        override fun execute(dao: ChannelDao): Boolean = dao.upsert(channel) > 0
    }

    private inner class ChannelDbSaveAction(private val cachedChannels: List<BaseChannel>) : DbJob<ChannelDao, Boolean> {
        override fun execute(dao: ChannelDao): Boolean {
            // The filter runs when the job executes, so it reads the caching setting at that
            // moment.
            return dao.upsertAll(cachedChannels.filter { it.isCacheable && getSessionContext().isConnected })
        }
    }

    private inner class ChannelDbSaveDirtyChannelsAction(private val cachedChannels: List<BaseChannel>) :
        DbJob<ChannelDao, Boolean> {
        override fun execute(dao: ChannelDao): Boolean {
            return dao.upsertAll(cachedChannels.filter { it.isCacheable && getSessionContext().isConnected })
        }
    }

    private fun resetLastMessagesInDao(
        messagePurgeOffset: Map<String, Long>,
        dao: ChannelDao,
    ) {
        dao.resetLastMessage(messagePurgeOffset)
    }

    private fun loadChannelByUrl(
        channelUrl: String,
        dao: ChannelDao,
    ): BaseChannel? {
        return dao.get(channelUrl)
    }

    private fun loadUrlsByCustomTypes(
        customTypes: List<String>,
        dao: ChannelDao,
    ): List<Pair<String, String>> {
        return dao.loadChannelUrls(customTypes)
    }

    private fun clearDao(dao: ChannelDao): Boolean {
        dao.clear()
        return true
    }

    /**
     * Loads the channel matched with [channelUrl] from local DB.
     */
    override fun getChannel(channelUrl: String): BaseChannel? = loadChannelFromDb(channelUrl)

    private fun loadChannelFromDb(channelUrl: String): BaseChannel? {
        return runDbJob(null, LoadChannelFromDbAction(channelUrl))
    }

    /**
     * Loads the channel matched with [channelUrl] from local DB and, if it is a [GroupChannel], wraps it.
     */
    override fun getChannelState(channelUrl: String): GroupChannelSortData? {
        // A channel that is not a GroupChannel yields null, the same as a missing one.
        val groupChannel = runDbJob(null, LoadChannelFromDbAction(channelUrl)) as? GroupChannel
        return groupChannel?.let { GroupChannelSortData.fromGroupChannel(it) }
    }

    override fun getChannelFromCache(
        channelUrl: String,
        loadFromDb: Boolean,
        keepChannelInMemory: Boolean,
    ): BaseChannel? {
        // A lock-free hit returns at once. On a miss the cache is checked again under the lock, so
        // a channel inserted meanwhile wins over a fresh DB load. Without loadFromDb or local
        // caching, a miss returns null.
        return channelCache[channelUrl] ?: if (loadFromDb && getSessionContext().isConnected) {
            lock.withLock {
                channelCache[channelUrl]
                    ?: loadChannelFromDb(channelUrl)?.also {
                        if (keepChannelInMemory) updateChannel(it)
                    }
            }
        } else {
            null
        }
    }

    /**
     * Deletes [BaseChannel]s from the local DB, and from memory unless [keepMemCache], based on a list of [channelUrls].
     *
     * @param channelUrls The list of URLs of channels to delete.
     * @return The number of deleted channels from local DB, 0 if no cached channel matched.
     */
    override fun deleteChannels2(
        channelUrls: List<String>,
        keepMemCache: Boolean,
    ): Int {
        Logger2.debug(">> ChannelDataSource::deleteChannels() channel urls=$channelUrls, keepMemCache=$keepMemCache")
        // URLs that resolve to no channel are dropped. The DB delete only targets found URLs, and
        // returns 0 when there are none.
        val cacheChannelsUrlsToDelete = channelUrls.mapNotNull {
            (if (keepMemCache) getChannelFromCache(it) else removeFromCache(it))?.url
        }
        return if (cacheChannelsUrlsToDelete.isNotEmpty()) {
            runDbJobForced(0, false, DeleteChannelsAction(cacheChannelsUrlsToDelete))
        } else {
            0
        }
    }

    override fun purgeChannels(channelUrls: List<String>) {
        Logger2.debug(">> ChannelDataSource::resetMessageChunk(). channels size: ${channelUrls.size}")

        // Only channels held in memory are purged; other URLs are ignored.
        val cachedChannels = channelUrls.mapNotNull { channelCache[it] }

        cachedChannels.forEach { channel ->
            withGroupChannel(channel) { groupChannel ->
                broadcaster.broadcast { onChannelUpdated(channel) }
                groupChannel.resetMessageChunk()
            }
        }

        resetMessageChunks(cachedChannels)
    }

    override fun removeChannel(channelUrl: String) {
        Logger2.debug("updateMessageCollectionLastAccessedAt: $channelUrl")

        // A channel not in memory is left untouched, and no listener is notified.
        channelCache[channelUrl]?.run {
            lastAccessedAt = System.currentTimeMillis()
            val updatedChannel = upsertChannel2(this)
            // Listeners get the instance returned by upsertChannel, not necessarily this one.
            broadcaster.broadcast { onLastAccessedAtUpdated(updatedChannel) }
        }
    }

    /**
     * Checks if the [channelUrl] exists in the memory cache or the local DB.
     */
    override fun hasChannel(channelUrl: String): Boolean {
        // An empty URL returns false without touching the DB.
        if (channelUrl.isEmpty()) return false

        // The DB is queried only on a memory miss.
        return channelCache[channelUrl] != null ||
            runDbJob(false, ChannelDbExistAction(channelUrl))
    }

    private class ChannelDbExistAction(private val channelUrl: String) : DbJob<ChannelDao, Boolean> {
        override fun execute(dao: ChannelDao): Boolean = dao.hasChannel(channelUrl)
    }

    // Writes the channels, whose message chunks were just reset, to the DB.
    private fun resetMessageChunks(channels: List<BaseChannel>): Boolean = runDbJob(false, ChannelDbSaveAction(channels))

    fun resetAllMessageChunks() {
        Logger2.debug(">> ChannelDataSource::resetAllMessageChunk()")

        // Iterates over a snapshot, so channels added or removed concurrently do not affect this
        // pass.
        val cachedChannels = channelCache.values.toList()

        cachedChannels.forEach { channel ->
            broadcaster.broadcast { onChannelUpdated(channel) }
            withGroupChannel(channel) { groupChannel -> groupChannel.resetMessageChunk() }
        }

        resetMessageChunks(cachedChannels)
    }

    private inner class LoadAllChannelsDbJob : DbJob<ChannelDao, List<BaseChannel>> {
        override fun execute(dao: ChannelDao): List<BaseChannel> {
            return dao.fetchAll()
        }
    }

    private inner class LoadChannelFromDbAction(private val channelUrl: String) :
        DbJob<ChannelDao, BaseChannel?> {
        override fun execute(dao: ChannelDao): BaseChannel? {
            return loadChannelByUrl(channelUrl, dao)
        }
    }

    private inner class ChannelCustomTypesDbJob(private val customTypes: List<String>) :
        DbJob<ChannelDao, List<Pair<String, String>>> {
        override fun execute(dao: ChannelDao): List<Pair<String, String>> {
            return loadUrlsByCustomTypes(customTypes, dao)
        }
    }

    private inner class LoadChannelsWithoutCacheDbJob(
        private val beforeKey: SortKey?,
        private val query: GroupChannelListQuery,
    ) : DbJob<ChannelDao, List<GroupChannel>> {
        override fun execute(dao: ChannelDao): List<GroupChannel> {
            val channels = mutableListOf<GroupChannel>()
            var sortKey = beforeKey
            // Loads page after page until the limit is reached or no further page yields matching channels.
            do {
                try {
                    val standardChannels = dao.loadChannels(query, sortKey)
                    if (standardChannels.isEmpty()) break
                    // Measured on the unfiltered page, so a full page with no matches still moves
                    // on to the next page.
                    val hasFullPage = standardChannels.size >= query.limit
                    val filteredChannels = standardChannels.filter { query.matches(it) }
                    Logger2.debug("loaded count: ${standardChannels.size}, filtered count: ${filteredChannels.size}, limit: ${query.limit}")
                    // A short page with no matches ends the scan. A short page with matches adds
                    // them and tries one more fetch.
                    if (!hasFullPage && filteredChannels.isEmpty()) break
                    channels.addAll(filteredChannels)
                    // The cursor advances from the last raw row, not the last match, so rows that
                    // were filtered out are not fetched again.
                    val lastChannel = standardChannels.lastOrNull() ?: break
                    sortKey = ChannelCursorFactory.createSortKey(lastChannel, query) ?: break
                } catch (e: SendbirdException) {
                    Logger2.warn("Query load validation failed $e. query: $query")
                    break
                }
            } while (channels.size < query.limit)
            // Trims the overshoot from the last page. This is a view of the local list.
            return channels.subList(0, minOf(query.limit, channels.size))
        }
    }

    private inner class ChannelDbClearAction : DbJob<ChannelDao, Boolean> {
        override fun execute(dao: ChannelDao): Boolean {
            return clearDao(dao)
        }
    }

    private inner class DeleteChannelsAction(private val channelUrls: List<String>) : DbJob<ChannelDao, Int> {
        override fun execute(dao: ChannelDao): Int {
            return deleteChannelsByUrls(channelUrls, dao)
        }
    }

    private fun deleteChannelsByUrls(
        groupChannelUrls: List<String>,
        dao: ChannelDao,
    ): Int {
        return dao.deleteAll(groupChannelUrls)
    }

    private fun removeFromCache(channelUrl: String): BaseChannel? {
        // Returns null when the URL is not cached.
        return channelCache.remove(channelUrl)?.also {
            withGroupChannel(it) { groupChannel -> groupChannel.resetMessageChunk() }
        }
    }

    private inner class ResetLastMessageChunk(private val messagePurgeOffset: Map<String, Long>) :
        DbJob<ChannelDao, Unit> {
        override fun execute(dao: ChannelDao) {
            return resetLastMessagesInDao(messagePurgeOffset, dao)
        }
    }

    /**
     * Creates or updates a [BaseChannel] of [type] from [obj].
     * A [BaseChannel] that already exists in the cache is updated with [obj].
     * Returns a new [BaseChannel] instance if the channel does not exist in the cache.
     *
     * @param type The type of the channel ([ChannelType])
     * @param obj The channel payload.
     * @param dirty Whether the payload is dirty.
     * @return A [BaseChannel] instance that is created or updated with [obj].
     */
    @Throws(SendbirdException::class)
    override fun upsertChannelFromObject(
        type: ChannelType,
        obj: JsonObject,
        dirty: Boolean,
    ): BaseChannel {
        lock.withLock {
            val channelUrl = obj.getString("channel_url")
            Logger2.debug(">> LocalCacheManager::createOrUpdateChannel() channel type=$type, channel url=$channelUrl, dirty=$dirty")
            // A cached channel is updated in place and returned. Otherwise a new instance is
            // created but not added to the cache here.
            return getChannelFromCache(channelUrl)?.also { updateChannelPayload(it, obj, dirty) }
                ?: createChannelInstance(type, obj)
        }
    }

    private fun updateChannelPayload(
        channel: BaseChannel,
        obj: JsonObject,
        isDirty: Boolean,
    ) {
        Logger2.debug("updateChannelPayload. channel dirty: ${channel.isDirty}, payload dirty: $isDirty")
        // A dirty payload is applied only when channel.isDirty is true. A clean payload is always
        // applied.
        if (isDirty && !channel.isDirty) return

        return when (channel.channelType) {
            ChannelType.GROUP -> {
                if (channel is GroupChannel) {
                    // Keeps the cached last message and unread counts for ephemeral payloads.
                    if (obj.getBooleanOrDefault("is_ephemeral", false)) {
                        // obj is changed in place, so the caller sees the copied values. Dirty
                        // ephemeral payloads are applied unchanged.
                        if (!isDirty) {
                            channel.lastMessage?.let { obj.add("last_message", it.toJson()) }
                            obj.addProperty("unread_message_count", channel.unreadMessageCount)
                            obj.addProperty("unread_mention_count", channel.unreadMentionCount)
                        }
                    }
                    // Applied only when the type check above passes; otherwise the payload is
                    // dropped silently.
                    channel.applyJson(obj)
                    channel.isDirty = isDirty
                }
                return
            }

            ChannelType.OPEN -> {
                if (channel is OpenChannel) {
                    channel.applyJson(obj)
                    channel.isDirty = isDirty
                }
                return
            }

            ChannelType.FEED -> {
                if (channel is FeedChannel) {
                    channel.applyJson(obj)
                    channel.isDirty = isDirty
                }
                return
            }

            else -> Unit
        }
    }

    /**
     * Creates or updates a list of [BaseChannel]s of [type] and corresponding [channelObjects].
     * [BaseChannel]s that fail to create or update will be ignored.
     *
     * @param type A type of [BaseChannel]s that will be updated.
     * @param channelObjects A [List] of data that will be used to fill [BaseChannel], corresponding to [type].
     * @return A [List] of [BaseChannel] instances that has been updated.
     */
    @Throws(SendbirdException::class)
    override fun upsertChannelObjects(
        type: ChannelType,
        channelObjects: List<JsonObject>,
    ): List<BaseChannel> {
        lock.withLock {
            // Failed objects are dropped. The result can be shorter than channelObjects, and its
            // indexes may not line up with the input.
            return channelObjects.mapNotNull { obj ->
                try {
                    // Passes dirty = false, so every payload here is treated as clean.
                    upsertChannelFromObject(type, obj, false)
                } catch (e: SendbirdException) {
                    Logger2.error(">> LocalCacheManager::createChannels() failed to create channel")
                    null
                }
            }
        }
    }

    /**
     * Returns the list of cached [GroupChannel]s that is cached in memory.
     *
     * @return A list [GroupChannel]s that is cached in memory
     */
    override fun getCachedQueries(): MutableList<GroupChannel> = channelCache.values.filterIsInstance<GroupChannel>().toMutableList()

    /**
     * Updates/Create the channel in channel cache
     */
    override fun updateChannel(channel: BaseChannel): BaseChannel {
        // With the memory cache disabled, the input is returned and nothing is stored.
        if (getSessionContext().isMemoryCacheDisabled()) return channel
        val cachedChannel =
            channelCache[channel.url] ?: lock.withLock {
                channelCache[channel.url] ?: channel.also { channelCache[channel.url] = it }
            }

        val oldHashCode = System.identityHashCode(cachedChannel)
        val newHashCode = System.identityHashCode(channel)
        Logger2.debug("channel: ${cachedChannel.url}, previous: $oldHashCode, new: $newHashCode")
        // Compares identity, not equality. A different object with the same URL has its payload
        // merged into the cached instance. The same object is not merged into itself.
        if (oldHashCode != newHashCode) {
            Logger2.debug("different instance case: (${channel.url}, ${channel.name})")
            updateChannelPayload(cachedChannel, channel.json, channel.isDirty)
        }

        // Always returns the cached instance, so callers share one object per URL.
        return cachedChannel
    }
}
