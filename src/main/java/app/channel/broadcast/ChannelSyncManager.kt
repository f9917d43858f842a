/*
 * Runs background synchronization of group channel lists, one run per ChannelOrder, and records
 * which channel URLs each order has already fetched. startChannelSync is the entry point: it
 * starts a paging query sync and a changelog sync for each order, each on its own single-use
 * executor. Pages and changelog updates merge into per-order URL sets kept both in memory and in
 * LocalCachePrefs, and each merge recomputes the oldest synced channel for that order. The first
 * query sync to finish marks the whole sync complete and records its order, after which only
 * changelog syncs for that order run and the stored URL sets are dropped.
 */
package app.channel.broadcast

import android.util.Log
import app.channel.broadcast.SyncTokenKeys.changelogTokenKey
import app.channel.broadcast.SyncTokenKeys.syncedTokenKey
import app.channel.broadcast.SyncTokenKeys.syncedUrlsKey
import app.sync.BaseSync
import app.sync.ChannelSyncResult
import app.cache.db.ChannelCache
import app.cache4.UserIds
import app.cache4.randomAlphanumeric
import app.channel.query.ChannelOrder
import app.channel.query.GroupChannelListQuery
import app.channel.query.HiddenChannelFilter
import app.channel.query2.ChannelListQuery
import app.channel.query2.GroupChannelChangeLogsParams
import app.chat.listener.ConnectionCallbacks
import app.collection.CacheChangeType
import app.collection.calculateUpdateAction2
import app.log.LogCategory
import app.log.LogLevel
import app.log.Logger2
import app.sync.ChannelChangeLogsResult
import app.sync.ChannelChangeLogsSync
import app.sync.ChannelSync
import chatcache.LocalCachePrefs
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.stat.StatCacheResult
import com.sendbird.android.auth.stat.StatItem
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.auth.stat.StatType
import com.sendbird.android.channel.ChannelFilterLevel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.MembershipFilterLevel
import com.sendbird.android.exception.SendbirdException
import session.SessionState
import sendbird2.AuthTokenSource
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class ChannelSyncManager(
    private val context: SessionState,
    private val channelManager: ChannelManager,
    private val channelDataSource: ChannelCache,
    private val statCollectorManager: StatManager,

) : ChannelSyncController {

    /**
     * The random suffix gives each instance its own subscription key, so removeConnectionHandler
     * drops only this instance's callbacks.
     */
    private val connectionHandlerId: String = "CSM_CONNECTION_HANDLER_ID_${randomAlphanumeric()}"

    /**
     * Lower bound on the page size used by buildQuery; a smaller requested limit is raised to this
     * value.
     */
    private var minQueryLimit = 100

    /**
     * One query sync per order; entries are added only by createChangeLogSync and cleared by
     * stopQuerySync.
     */
    private val channelSyncs: MutableMap<ChannelOrder, ChannelSync> = ConcurrentHashMap<_, _>()

    /**
     * Active changelog syncs by order; an entry is removed when its run finishes, fails to submit,
     * or is stopped.
     */
    private var changelogSyncs: MutableMap<ChannelOrder, ChannelChangeLogsSync> =
        ConcurrentHashMap<_, _>()

    /**
     * URLs already fetched for each order; mirrored to LocalCachePrefs on each merge so
     * restoreSyncedChannelUrls can rebuild it.
     */
    private val syncedChannelUrls: MutableMap<ChannelOrder, MutableSet<String>> =
        ConcurrentHashMap<_, _>()

    /**
     * Sort data of the channel that sorts last among the synced channels of each order; guarded by
     * getLock(order).
     */
    private val oldestChannelData: MutableMap<ChannelOrder, GroupChannelSortData> = ConcurrentHashMap<_, _>()

    /**
     * One lock per ChannelOrder entry, indexed by numValue, so getLock only works for numValue
     * values from zero to entries.size minus one.
     */
    private val lockObjects: List<Any> = List(ChannelOrder.entries.size) { Any() }

    /**
     * Orders whose query sync task has been submitted and not yet finished; isSyncRunning reads
     * it.
     */
    private val querySyncOrders: MutableSet<ChannelOrder> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Loads URL sets saved by an earlier session before any sync starts, so the oldest-channel
     * data is ready for the first read.
     */
    init {
        restoreSyncedChannelUrls()
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller alter this manager's state.
     */
    fun getSyncedChannelUrlsMap(): MutableMap<ChannelOrder, MutableSet<String>> {
        return syncedChannelUrls
    }

    /**
     * The flag is persisted and shared by all orders: once any order's query sync finishes, this
     * stays true until the key is changed elsewhere.
     */
    override val isSyncCompleted: Boolean get() =
        LocalCachePrefs.getBoolean("KEY_CHANNEL_SYNC_COMPLETE") ?: false

    override fun isSyncRunning(order: ChannelOrder): Boolean {
        val contains = querySyncOrders.contains(order)
        Logger2.verbose("sync running in order $order : $contains")
        return contains
    }

    /**
     * Reports zero when no sync exists for the order, including after stopQuerySync has cleared
     * the map.
     */
    override fun getSyncedCount(order: ChannelOrder): Int =
        channelSyncs[order]?.resultCount ?: 0

    /**
     * Callers hold getLock(order) around this call, since it writes oldestChannelData.
     */
    fun setupOldestChannelData(order: ChannelOrder) {
        Logger2.debug("setupOldestGroupChannelSortData: $order, syncCompleted: ${isSyncCompleted}")
        // After completion the synced URL sets are no longer kept, so there is nothing to compute.
        if (isSyncCompleted) return
        // URLs whose channel is not in channelDataSource, or is not a GroupChannel, are skipped.
        val urls = syncedChannelUrls[order]?.mapNotNull { findChannel(it) } ?: emptyList()
        // Sorts with the order's own comparator and takes the last element as the oldest; for
        // example, with three found channels the one that sorts third is kept.
        val oldest = urls.sortedWith { o1, o2 ->
            GroupChannel.compare(o1, o2, order, order.channelSortOrder)
        }.lastOrNull()
        // With no resolvable channel the previous entry for the order is left unchanged rather
        // than cleared.
        if (oldest != null) {
            oldestChannelData[order] = GroupChannelSortData.fromGroupChannel(oldest)
            Logger2.verbose("new oldest data for $order = ${oldestChannelData[order]}")
        }
    }

    /**
     * Stops every query and changelog sync and unsubscribes the connection callbacks;
     * startChannelSync re-subscribes on its next successful run.
     */
    @Synchronized
    override fun reset() {
        Logger2.dev(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChannelSync(). sync done: ${isSyncCompleted}")
        stopQuerySync()
        stopChangelogsSync()
        removeConnectionHandler()
    }

    @Synchronized
    override fun startChannelSync(runChangeLogSync: Boolean) {
        Logger2.log(
            LogCategory.CHANNEL_SYNC,
            LogLevel.DEBUG to ">> ChannelSyncManager::startChannelSync(). useCache: ${context.isConnected}, userId: ${context.currentUser?.userId}",
            LogLevel.INTERNAL to ">> ChannelSyncManager::startChannelSync(). useCache: ${context.isConnected}, disabled: $syncDisabled, userId: ${context.currentUser?.userId}"
        )

        // Without a connection, or while sync is disabled, everything running is torn down, not
        // merely left idle.
        if (!context.isConnected || syncDisabled) {
            reset()
            return
        }

        if (context.isLoggedOut) {
            Logger2.dev(LogCategory.CHANNEL_SYNC, "-- return (A user is not exists. Connection must be made first.)")
            reset()
            return
        }

        // re-register handler after stop()
        registerConnectionHandler()

        // The completed branch needs both the completion flag and a readable order; if the stored
        // int matches no ChannelOrder, the per-order branch runs instead.
        val fastestCompletedOrder = loadFastestCompletedOrder()
        if (isSyncCompleted && fastestCompletedOrder != null) {
            // After completion only the order that finished first keeps receiving changelogs.
            if (runChangeLogSync) startChangelogsSync(
                fastestCompletedOrder
            )
        } else {
            // Iterates only orders that already have a ChannelSync from createChangeLogSync, so
            // nothing starts for an order that was never registered.
            channelSyncs.forEach { (order, channelSync) ->
                Logger2.dev(LogCategory.CHANNEL_SYNC, "order: $order, channelSync running: $channelSync")
                // Restarts when the order is not tracked as running or its sync reports it is not
                // running, so a live run is not started twice.
                if (!querySyncOrders.contains(order) || !channelSync.isRunning) {
                    startQuerySync(channelSync, order)
                }
                if (runChangeLogSync) startChangelogsSync(order)
            }
        }
    }

    /**
     * Guarded against duplicates: an active sync for the order makes this a no-op, while a
     * finished one is replaced.
     */
    private fun startChangelogsSync(order: ChannelOrder) {
        Logger2.dev(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync start: $order")
        // if already running, return
        changelogSyncs[order]?.let {
            if (it.isActive) {
                Logger2.dev(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync already running: $order")
                return
            }
        }

        // The map entry is set before submitting so a second call sees it at once.
        val changelogsSync = createChangelogsSync(order)
        changelogSyncs[order] = changelogsSync

        // A fresh executor per run; shutdown in the outer finally stops it accepting new work but
        // lets the submitted task finish.
        val executorService = ExecutorFactory.createExecutor("csm-clse")
        try {
            executorService.submit {
                try {
                    changelogsSync.run2(object : BaseSync.RunLoopHandler<ChannelChangeLogsResult> {
                        override fun onNext(result: ChannelChangeLogsResult) {
                        Logger2.dev(LogCategory.CHANNEL_SYNC, "channel changelogs callback. result: $result")

                        // save change log sync token
                        result.token?.let { token -> saveToken(order, token) }

                        // Changelog merging into the URL sets only matters while the query sync is
                        // still collecting; the token is saved either way.
                        if (!isSyncCompleted) {
                            handleChangelogUpdates(order, result)
                        }

                        appendChangelogStat(result)
                    }})

                    Logger2.dev(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync done: $order")
                } catch (e: SendbirdException) {
                    Logger2.info(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync interrupted: $order, e: $e")
                } finally {
                    changelogSyncs.remove(order)
                }
            }
        } catch (error: Exception) {
            // If submission itself throws, the entry is removed here because the task's own
            // finally never runs.
            Logger2.info(LogCategory.CHANNEL_SYNC, "submit changelogsSync for $order  error: ${Log.getStackTraceString(error)}.")
            changelogSyncs.remove(order)
        } finally {
            executorService.shutdown()
        }
    }

    /**
     * Returns at once if any order has already completed the sync.
     */
    private fun startQuerySync(syncManager: ChannelSync, order: ChannelOrder) {
        Logger2.dev(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::startQuerySync() order=$order. syncCompleted: ${isSyncCompleted}")
        if (isSyncCompleted) return
        // Ensures the order has a set, even an empty one, before any page arrives.
        if (!syncedChannelUrls.containsKey(order)) syncedChannelUrls[order] =
            HashSet<String>()

        // Marked running before submission so isSyncRunning and startChannelSync see it
        // immediately.
        querySyncOrders.add(order)
        val executorService = ExecutorFactory.createExecutor("csm-cse")
        try {
            executorService.submit {
                try {
                    syncManager.run2(object : BaseSync.RunLoopHandler<ChannelSyncResult> {
                        override fun onNext(result: ChannelSyncResult) {
                        // Empty pages leave the URL set, the token and the oldest data untouched,
                        // but still add a stat.
                        if (result.urlList.isNotEmpty()) {
                            applyChannelChanges(
                                order,
                                result.urlList,
                                null
                            )
                            // Saving the token per page lets buildQuery resume from this point
                            // after a restart.
                            saveQueryToken(order, result.token)
                            // The page's last URL is taken as the new oldest entry, overriding the
                            // value setupOldestChannelData just computed if the cache has state
                            // for it.
                            result.urlList.lastOrNull()?.let { lastUrl ->
                                synchronized(getLock(order)) {
                                    channelDataSource.getChannelState(lastUrl)?.also { state ->
                                        oldestChannelData[order] = state
                                    }
                                }
                            }
                        }

                        appendSyncStat(order)
                    }})

                    // Reached only when run2 returns without throwing; the first order to get here
                    // becomes the fastest completed order.
                    setSyncCompleted2(order)
                    Logger2.dev(LogCategory.CHANNEL_SYNC, "channelSync done: $order")
                } catch (e: SendbirdException) {
                    Logger2.dev(LogCategory.CHANNEL_SYNC, "channelSync interrupted: $order, e: ${Log.getStackTraceString(e)}")
                } finally {
                    // Whether the run finished or failed, a fresh ChannelSync for the same query
                    // is registered, resuming from the saved token, so the next startChannelSync
                    // has a sync to start for this order.
                    createChangeLogSync(syncManager.query)
                    querySyncOrders.remove(order)
                }
            }
        } catch (error: Exception) {
            Logger2.info(LogCategory.CHANNEL_SYNC, "submit channelSync for $order error: ${Log.getStackTraceString(error)}.")

            createChangeLogSync(syncManager.query)
            querySyncOrders.remove(order)
        } finally {
            executorService.shutdown()
        }
    }

    /**
     * Always returns the new sync, but stores it only when no sync for that order is running; a
     * running one is kept in the map.
     */
    @Synchronized
    override fun createChangeLogSync(query: GroupChannelListQuery): ChannelSync {
        Logger2.dev(LogCategory.CHANNEL_SYNC, "createChannelSync. query order: ${query.order}")
        val syncManager = ChannelSync(context, channelManager, buildQuery(query), "csm_${query.order}", false)
        syncManager.setUseCache(false)
        val queryOrder = query.order
        if (channelSyncs[queryOrder]?.isRunning != true) {
            Logger2.dev(LogCategory.CHANNEL_SYNC, "set new channelSync for order: ${query.order}")
            channelSyncs[queryOrder] = syncManager
        }
        return syncManager
    }

    /**
     * Reads under the order's lock so it never sees a half-finished update from
     * setupOldestChannelData or a query page.
     */
    override fun getOldestSyncedData(order: ChannelOrder): GroupChannelSortData? {
        return synchronized(getLock(order)) {
            oldestChannelData[order]
        }
    }

    override fun getSyncedChannelUrls(order: ChannelOrder): Set<String> {
        return syncedChannelUrls[order] ?: emptySet()
    }

    /**
     * Only the added list is merged; the URL set grows, and the oldest data is recomputed from the
     * whole set.
     */
    override fun applyChannelChanges(
        order: ChannelOrder,
        addedChannelUrlList: List<String>?,
        deletedChannelUrlList: List<String>?
    ) {
        val syncCompleted = isSyncCompleted
        Logger2.dev(LogCategory.CHANNEL_SYNC, "syncDone: $syncCompleted, order : $order, added : ${addedChannelUrlList?.size}")
        // Once completed, incoming pages are ignored.
        if (syncCompleted) return
        // Adds to a copy and swaps it in, so a set handed out earlier by getSyncedChannelUrls is
        // not mutated.
        val urls = syncedChannelUrls[order]?.toMutableSet() ?: mutableSetOf()
        addedChannelUrlList?.let {
            urls.addAll(it)
        }
        syncedChannelUrls[order] = urls
        LocalCachePrefs.putString(syncedUrlsKey(order), UserIds.joinUserIds(urls))
        synchronized(getLock(order)) {
            setupOldestChannelData(order)
        }
    }

    /**
     * Builds a changelog sync whose resume token is stored per order in LocalCachePrefs.
     */
    private fun createChangelogsSync(order: ChannelOrder): ChannelChangeLogsSync {
        val params = GroupChannelChangeLogsParams().also {
            it.isIncludeEmpty = true
            it.isIncludeFrozen = true
            it.isIncludeChatNotification = (
                LocalCachePrefs.getBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
            )
            it.aiAgentChannelFilter = ChannelFilterLevel.INCLUDE
            it.deskChannelFilter = MembershipFilterLevel.INCLUDE
        }


        // Token source bound to this order's changelog key; clear stores an empty string rather
        // than deleting the key.
        val tokenSource = object : AuthTokenSource {
            override fun clear() {
                Logger2.dev(LogCategory.CHANNEL_SYNC, "isChannelSyncCompleted: ${isSyncCompleted}")
                saveToken(order, "")

            }

            override fun getToken(): String? {
                val lastToken = loadToken(order)
                return lastToken?.also {
                    Logger2.dev(LogCategory.CHANNEL_SYNC, "lastToken order: $order, $lastToken, syncCompleted: ${isSyncCompleted}")
                }
            }

            // The user id reported to the sync is context.syncTime.
            override fun getUserId() = context.syncTime

        }

        return ChannelChangeLogsSync(context, channelManager, params, tokenSource, false).also {
            it.setUseCache(false)
        }
    }

    /**
     * Persists completion, records the finishing order, drops the three stored URL lists, and
     * stops all query syncs, including those of other orders.
     */
    fun setSyncCompleted2(order: ChannelOrder) {
        Logger2.dev(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::setSyncCompleted() order=$order")
        LocalCachePrefs.putBoolean("KEY_CHANNEL_SYNC_COMPLETE", true)
        // loadFastestCompletedOrder maps this numValue back to a ChannelOrder.
        LocalCachePrefs.putInt("KEY_FASTEST_COMPLETED_ORDER", order.numValue)
        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        LocalCachePrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        stopQuerySync()
    }

    /**
     * Disposes each changelog sync, then clears the map so startChangelogsSync creates new ones.
     */
    private fun stopChangelogsSync() {
        Logger2.dev(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChangelogsSync(). sync done: ${isSyncCompleted}")
        changelogSyncs.values.forEach { it.dispose() }
        changelogSyncs.clear()
    }

    /**
     * Clearing querySyncOrders here means isSyncRunning reports false for every order right away.
     */
    private fun stopQuerySync() {
        Logger2.dev(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopQuerySync(). sync done: ${isSyncCompleted}")
        channelSyncs.values.forEach { it.dispose() }
        channelSyncs.clear()
        querySyncOrders.clear()
    }

    private fun removeConnectionHandler() {
        context.authHandlers.removeByKey(connectionHandlerId)
    }

    /**
     * Runs on a changelog executor thread; the instance lock keeps concurrent changelog merges for
     * different orders from interleaving.
     */
    @Synchronized
    private fun handleChangelogUpdates(order: ChannelOrder, result: ChannelChangeLogsResult) {
        val syncCompleted = isSyncCompleted
        Logger2.dev(LogCategory.CHANNEL_SYNC, "syncDone: $syncCompleted, order : $order, updated: ${result.updatedChannelUrls.size}, deleted: ${result.deletedChannelUrls.size}")
        // A result with no updates and no deletions changes nothing, so the copy and save are
        // skipped.
        if (result.updatedChannelUrls.isEmpty() && result.deletedChannelUrls.isEmpty()) {
            return
        }
        if (syncCompleted) return
        // Updated URLs missing from the cache, or not GroupChannels, are dropped before
        // classification.
        val channels = result.updatedChannelUrls.mapNotNull { findChannel(it) }
        val oldest = getOldestSyncedData(order)
        // Groups channels by the action calculateUpdateAction2 chooses; a reset is signalled when
        // no query token is stored for the order.
        val actions = channels.groupBy { channel ->
            calculateUpdateAction2(
                SortData(
                    channel = channel,
                    order = order,
                    oldest = oldest,
                    isChannelSyncRunning = !isSyncCompleted,
                    isReset = loadQueryToken(order).isNullOrEmpty(),
                    hasFilter = { true },
                    isSynced = { channel ->
                        syncedChannelUrls[order]?.contains(channel.url) == true
                    }
                )
            )
        }

        // Only channels classified as ADD join the set; other actions leave it unchanged.
        val encountered = actions[CacheChangeType.ADD] ?: emptyList()
        val urls = syncedChannelUrls[order]?.toMutableSet() ?: mutableSetOf<String>()
        urls += encountered.map { it.url }
        // Deletions apply after additions, so a URL both added and deleted ends up removed; for
        // example {a,b} plus ADD [c] minus deleted [a] gives {b,c}.
        urls -= result.deletedChannelUrls.toSet()
        syncedChannelUrls[order] = urls
        LocalCachePrefs.putString(syncedUrlsKey(order), UserIds.joinUserIds(urls))
        synchronized(getLock(order)) {
            setupOldestChannelData(order)
        }
    }

    /**
     * Records one back-sync stat per received page, only when a current user exists.
     */
    private fun appendSyncStat(order: ChannelOrder) {
        Logger2.debug("appendChannelSyncLocalCacheEventStat(order: $order, currentUser: ${context.currentUser?.userId})")
        context.currentUser?.userId?.let {
            val stat = StatItem(
                statId = "",
                statTime = 0L,
                statType = StatType.CHANNEL_BACK_SYNC,
                cacheResult = StatCacheResult.CACHE_FETCH,
                value1 = context.initParams.localCacheConfig.maxSize,
                value2 = order.value,
                useCache = context.isConnected,
                userId = it
            )
            statCollectorManager.append(stat)
        }
    }

    /**
     * A changelog with no updates and no deletions counts as a cache hit; for example 2 updated
     * and 1 deleted gives CACHE_MISS with value1 2 and value2 "1".
     */
    private fun appendChangelogStat(changeLogsResult: ChannelChangeLogsResult) {
        Logger2.debug("appendChannelChangelogSyncLocalCacheEventStat(updated: ${changeLogsResult.updatedChannelUrls.size}, deleted: ${changeLogsResult.deletedChannelUrls.size})")
        context.currentUser?.userId?.let {
            val cacheHit =
                changeLogsResult.updatedChannelUrls.size + changeLogsResult.deletedChannelUrls.size == 0
            val stat = StatItem(
                statId = "",
                statTime = 0L,
                statType = StatType.CHANNEL_CHANGE_LOG_SYNC,
                cacheResult = if (cacheHit) StatCacheResult.CACHE_HIT else StatCacheResult.CACHE_MISS,
                value1 = changeLogsResult.updatedChannelUrls.size,
                value2 = changeLogsResult.deletedChannelUrls.size.toString(),
                useCache = context.isConnected,
                userId = it
            )
            statCollectorManager.append(stat)
        }
    }

    /**
     * Builds a query that includes empty and hidden channels, starting from the saved token or an
     * empty string when none exists.
     */
    private fun buildQuery(query: GroupChannelListQuery): GroupChannelListQuery {

        val token = loadQueryToken(query.order) ?: ""
        val params = ChannelListQuery(
            order = query.order,
            includeEmpty = true,
            hiddenChannelFilter = HiddenChannelFilter.ALL,
            limit = maxOf(query.limit, minQueryLimit),
        ).also {
            // Only last-message ordering reads the chat-notification setting, and only metadata
            // ordering copies the metadata key.
            when (query.order) {
                ChannelOrder.LATEST_LAST_MESSAGE -> {
                    it.includeChatNotification =
                        LocalCachePrefs.getBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
                }

                ChannelOrder.METADATA_VALUE_ALPHABETICAL -> {
                    it.metaDataOrderKey = query.metaDataOrderKey
                }
                else -> Unit
            }
            it.aiAgentChannelFilter = ChannelFilterLevel.INCLUDE
            it.deskChannelFilter = MembershipFilterLevel.INCLUDE
        }

        return GroupChannelListQuery(context, channelManager, params).also {
            it.token = token
        }
    }

    private fun getLock(order: ChannelOrder) = lockObjects[order.numValue]

    /**
     * Rebuilds the three known orders' URL sets from their fixed keys, skipping missing or empty
     * strings, then recomputes each order's oldest data.
     */
    private fun restoreSyncedChannelUrls() {
        if (isSyncCompleted) {
            Logger2.dev(LogCategory.CHANNEL_SYNC, "Not loading any synced channel urls. sync is already complete.")
            return
        }
        LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")?.takeIf { it.isNotEmpty() }?.let {
            // Splitting "a,b,c" gives three URLs; toMutableSet drops duplicates.
            val urls = it.split(",")
            Logger2.info(LogCategory.CHANNEL_SYNC, "last message : ${urls.joinToString(prefix = "[", postfix = "]")}")
            syncedChannelUrls[ChannelOrder.LATEST_LAST_MESSAGE] = urls.toMutableSet()
        }
        LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")?.takeIf { it.isNotEmpty() }
            ?.let {
                val urls = it.split(",")
                Logger2.info(LogCategory.CHANNEL_SYNC, "chronological : ${urls.joinToString(prefix = "[", postfix = "]")}")
                syncedChannelUrls[ChannelOrder.CHRONOLOGICAL] = urls.toMutableSet()
            }
        LocalCachePrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")?.takeIf { it.isNotEmpty() }
            ?.let {
                val urls = it.split(",")
                Logger2.info(LogCategory.CHANNEL_SYNC, "alpha: ${urls.joinToString(prefix = "[", postfix = "]")}")
                syncedChannelUrls[ChannelOrder.CHANNEL_NAME_ALPHABETICAL] = urls.toMutableSet()
            }


        // Each order is recomputed under its own lock, matching the rule for
        // setupOldestChannelData.
        synchronized(getLock(ChannelOrder.LATEST_LAST_MESSAGE)) {
            setupOldestChannelData(ChannelOrder.LATEST_LAST_MESSAGE)
        }
        synchronized(getLock(ChannelOrder.CHRONOLOGICAL)) {
            setupOldestChannelData(ChannelOrder.CHRONOLOGICAL)
        }
        synchronized(getLock(ChannelOrder.CHANNEL_NAME_ALPHABETICAL)) {
            setupOldestChannelData(ChannelOrder.CHANNEL_NAME_ALPHABETICAL)
        }
    }

    /**
     * Returns null when nothing was saved; saveQueryToken stores an empty string for a null token,
     * so callers check for both.
     */
    private fun loadQueryToken(order: ChannelOrder): String? {
        return LocalCachePrefs.getString(syncedTokenKey(order))
    }

    private fun saveQueryToken(order: ChannelOrder, token: String?) {
        LocalCachePrefs.putString(syncedTokenKey(order), token ?: "")
    }

    private fun loadToken(order: ChannelOrder): String? {
        return LocalCachePrefs.getString(changelogTokenKey(order))
    }

    private fun saveToken(order: ChannelOrder, token: String?) {
        LocalCachePrefs.putString(changelogTokenKey(order), token ?: "")
    }

    /**
     * Channels that are not GroupChannel instances resolve to null.
     */
    private fun findChannel(channelUrl: String): GroupChannel? {
        return channelDataSource.getChannel(channelUrl) as? GroupChannel
    }


    /**
     * Returns null when the key is missing or its value matches no ChannelOrder numValue.
     */
    private fun loadFastestCompletedOrder(): ChannelOrder? {
        val getInt = LocalCachePrefs.getInt("KEY_FASTEST_COMPLETED_ORDER") //fastest complete order.
        return getInt?.let { ChannelOrder.entries.firstOrNull { order -> order.numValue == it } }

    }


    /**
     * The only callback with behaviour is onSessionExpired, which restarts synchronization; the
     * final argument to subscribe is passed as true.
     */
    private fun registerConnectionHandler() {
        context.authHandlers.subscribe(connectionHandlerId, object : ConnectionCallbacks {
            override fun onUserConnected(userId: String) {

            }

            override fun onConnected() {

            }

            override fun onRateLimited(retryAfter: Long) {
            }

            override fun onSessionExpired() {
                startChannelSync()
            }

            override fun onUserDisconnected(userId: String) {

            }

            override fun onDisconnected() {

            }
        }, true)
    }

    /**
     * Held in the companion, so the flag is shared by every instance and checked at the start of
     * each startChannelSync.
     */
    companion object {
        private var syncDisabled = false
    }
}
