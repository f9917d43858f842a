/*
 * Serves pages of group channels for one list query. When the session's isConnected flag is set,
 * it reads the shared channel cache; otherwise it pages the API directly. While channel sync is
 * incomplete, load re-reads the cache, waits, and sometimes tries an API page. URLs it hands out
 * are recorded in cachedChannelUrls so later pages skip them, and applyUpdate keeps that set in
 * step with outside add and delete changes. requestChangeLogs runs a change-log sync on a private
 * single-thread executor and reports each batch through ResultCallback. dispose stops that
 * executor, so the instance is not reused afterwards.
 */
package app.channel.broadcast

import app.channel.query.GroupChannelListQuery
import app.channel.query.from
import app.channel.query2.GroupChannelChangeLogsParams
import app.collection.CacheChangeType
import app.collection.calculateUpdateAction2
import app.log.Logger2
import app.sync.BaseSync
import app.sync.ChannelChangeLogsResult
import app.sync.ChannelChangeLogsSync
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.submitIfActive
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import kotlin.math.min
import sendbird2.AuthTokenSource
import session.SessionState

/**
 * Repository for channel list data
 * - Provides initial channels
 * - Handles synchronization and update logs
 * - Manages load-more data fetching and updates
 */
internal class ChannelRepository(
    private val context: SessionState,
    private val channelManager: ChannelManager,
    query: GroupChannelListQuery,
    private val runChangeLogSync: Boolean = true
) {
    /** Working copy of the given query. */
    val query = query.copy(includeEmpty = true)

    /**
     * A single worker means change-log runs from requestChangeLogs execute one at a time, in
     * submission order.
     */
    private val executor = ExecutorFactory.newSingleThreadExecutor("cr-clse")

    /**
     * Changed only through replaceChangeLogSync, so the previous task is always disposed before it
     * is dropped.
     */
    private var changeLogSyncTask: ChannelChangeLogsSync? = null

    /**
     * Properties initialize in declaration order, so cachedChannelUrls is not yet set while this
     * block runs. startChannelSync must not touch it.
     */
    init {
        Logger2.debug("useCache: ${context.isConnected}")
        if (context.isConnected) {
            startChannelSync()
        }
    }

    /**
     * Receives Left once per change-log batch, or Right with the SendbirdException that ended the
     * run.
     */
    interface ResultCallback {
        fun onResult(result: Either<ChannelChangeLogsResult, SendbirdException>)
    }

    /**
     * Disposes the current task before storing the new one. Passing null just stops and clears it.
     */
    private fun replaceChangeLogSync(value: ChannelChangeLogsSync?) {
        changeLogSyncTask?.dispose()
        changeLogSyncTask = value
    }

    /**
     * Dispose resources and stop sync tasks.
     */
    fun dispose() {
        Logger2.debug(">> ChannelRepository::dispose()")
        cachedChannelUrls.clear()
        changeLogSyncTask?.dispose()
        replaceChangeLogSync(null)
        executor.shutdownNow()
    }

    /**
     * syncDisabled lives in the companion, so its value applies to every repository instance.
     */
    private fun startChannelSync() {
        Logger2.debug("startChannelSync. disabled: $syncDisabled, syncCompleted: ${channelManager.getChannelCache().isSyncCompleted}")

        if(syncDisabled){
            return
        }
        // Until the cache reports sync completed, a change-log sync built from this query is set
        // up with cache use before sync starts.
        if (!channelManager.getChannelCache().isSyncCompleted) {
            channelManager.getChannelCache().createChangeLogSync(query).setUseCache(true)
        }
        channelManager.getChannelCache().startChannelSync(runChangeLogSync = runChangeLogSync)
    }

    @Throws(SendbirdException::class)
    @Synchronized
    fun load(oldest: GroupChannel?): Pair<Boolean, List<GroupChannel>> {
        if (context.isConnected) {
            Logger2.debug(">> ChannelRepository::load() from cache")
            var oldestChannel = oldest
            var loopCount = 1
            var shouldLoadNext: Boolean
            var hasMore = false
            var networkConnected = false
            val channels = ArrayList<GroupChannel>()
            do {
                // On the first pass the list is empty, so the caller's oldest channel is used.
                // Later passes continue from the last, sorted-oldest collected channel.
                oldestChannel = channels.lastOrNull() ?: oldestChannel
                val isSyncCompleted = channelManager.getChannelCache().isSyncCompleted
                var result = loadFromCache(oldest = oldestChannel, isSyncCompleted = isSyncCompleted)
                hasMore = result.first
                channels.addAll(result.second)
                // Re-sorting after every append keeps lastOrNull a valid cursor for the next cache
                // read.
                channels.sortWith { o1, o2 -> GroupChannel.compare(o1, o2, query.order, query.order.channelSortOrder) }
                networkConnected = context.isSecure
                // Another pass happens only if sync is still incomplete, fewer than query.limit
                // channels were gathered, and isSecure holds. For example, with limit 20 and 8
                // gathered during sync, the loop repeats.
                shouldLoadNext = !isSyncCompleted && channels.size < query.limit && networkConnected
                // This template holds the only increment of loopCount, so the pass limit below
                // depends on it. Pass n leaves loopCount at n+1, so the limit trips after the 20th
                // pass.
                Logger2.verbose("++ loop count=${++loopCount}, hasMore=$hasMore, channelsSize=${channels.size}, isSyncCompleted=$isSyncCompleted, networkConnected=$networkConnected, shouldLoadNext=$shouldLoadNext, syncRunning: ${channelManager.getChannelCache().isSyncRunning(query.order)}")

                if (shouldLoadNext) {
                    // If sync is not running for this order, it is restarted. Whatever was
                    // gathered is returned with hasMore true so the caller asks again; an empty
                    // list throws instead.
                    if (!channelManager.getChannelCache().isSyncRunning(query.order)) {
                        Logger2.debug("ChannelSyncManager is not running this order. Manually changing hasMore=true to let it load again.")
                        startChannelSync()

                        if (channels.isEmpty()) throw SendbirdException("Failed to retrieve channels.", 800220)
                        return Pair(true, channels)
                    }

                    val channelSyncedCount = channelManager.getChannelCache().getSyncedCount(query.order)
                    // After at least one synced batch, a filtered query tries one API page before
                    // waiting again.
                    if (!query.isDefault && channelSyncedCount > 0) {
                        Logger2.debug(">> ChannelRepository::load() query has filter and channel synced more than once(count: $channelSyncedCount). trying to fetch channels by API.")
                        try {
                            // Advances the query's own API paging, separate from the cache cursor.
                            val resultList = query.nextBlocking2(true)
                            // Keeps only URLs not already handed out.
                            val newChannelList = resultList.map { groupChannel -> groupChannel.url }.subtract(cachedChannelUrls)

                            // The API page is used when it is the last page or brings at least one
                            // new URL. The full page is returned, but only the new URLs are
                            // recorded.
                            if (!query.hasNext || newChannelList.isNotEmpty()) {
                                cachedChannelUrls.addAll(newChannelList)
                                return Pair(query.hasNext, resultList)
                            }
                        } catch (e: SendbirdException) {
                            Logger2.debug("Failed to fetch channels by API. $e")
                        }
                    }

                    // Gives the sync half a second to write more channels before the cache is read
                    // again. With the pass limit, this is roughly ten seconds at most.
                    Thread.sleep(500)
                    if (loopCount > 20) {
                        if (channels.isEmpty()) throw SendbirdException("Failed to retrieve channels ($loopCount).", 800220)
                        return Pair(true, channels)
                    }
                }

            } while (shouldLoadNext)
            // Recording these URLs makes the filter in loadFromCache skip them on the next page.
            cachedChannelUrls.addAll(channels.map { it.url })

            // Without a secure connection, hasMore is forced true so the caller keeps paging.
            return Pair(if (networkConnected) hasMore else true, channels)
        } else {
            Logger2.debug(">> ChannelRepository::load() from API")

            // Not connected: one blocking API page, and none of its URLs are recorded.
            val channels = query.nextBlocking2(true)

            return Pair(query.hasNext, channels)
        }
    }

    /**
     * Retrieve channels from local cache.
     */
    fun loadFromCache(oldest: GroupChannel?, isSyncCompleted: Boolean): Pair<Boolean, List<GroupChannel>> {
        Logger2.debug(">> ChannelRepository::loadFromCache() oldest: (${oldest?.url}, ${oldest?.createdAt}), syncCompleted: $isSyncCompleted")

        // Reads cached channels matching the query that come after oldest in query order.
        val loadedChannels = channelManager.getChannelCache().loadChannelsByQuery(query, oldest)

        // Drops channels already handed out, so no channel appears on two pages while its URL
        // stays in the set.
        val loadedChannelList = loadedChannels
            .filter { !cachedChannelUrls.contains(it.url) }

        Logger2.debug(">> ChannelRepository::loadFromCache() loadedCount: ${loadedChannels.size}, duplicateRemoved: ${loadedChannelList.size}, limit: ${query.limit}")

        // After sync completes, every remaining cached channel qualifies. Before that, a channel
        // must also be reported synced for this order and be classified ADD.
        val addInfo = if (isSyncCompleted) {
            loadedChannelList
        } else {
            val syncedChannels = channelManager.getChannelCache().channelSyncManager.getSyncedChannelUrls(query.order)
            val syncedChannelList = loadedChannelList.filter { syncedChannels.contains(it.url) }
            Logger2.debug("duplicateRemoved: ${loadedChannelList.size}, syncedChannels: ${syncedChannelList.size}")
            // If this is null, the result is empty and the method returns hasMore true, because
            // sync is incomplete.
            val oldestSyncedSortComparisonData = channelManager.getChannelCache().getOldestSyncedData(query.order)

            Logger2.debug("oldestSyncedSortComparisonData: $oldestSyncedSortComparisonData")

            oldestSyncedSortComparisonData?.run {
                // Synced channels are grouped by the change type calculateUpdateAction2 gives
                // them, and only the ADD group is kept. isReset is true while nothing has been
                // handed out yet.
                val updateMap = mutableMapOf<CacheChangeType, MutableList<GroupChannel>>()
                for (data in syncedChannelList) {
                    val action = calculateUpdateAction2(
                        configuration = SortData<GroupChannel>(
                            order = query.order,
                            channel = data,
                            oldest = oldestSyncedSortComparisonData,
                            isChannelSyncRunning = !isSyncCompleted,
                            isReset = cachedChannelUrls.isEmpty(),
                            hasFilter = { channel -> query.matches(channel) },
                            isSynced = { channel -> cachedChannelUrls.contains(channel.url) }
                        )
                    )

                    val skyBookmarks = updateMap.getOrPut(
                        key = action,
                        defaultValue = { mutableListOf() }
                    )

                    skyBookmarks.add(data)
                }

                updateMap[CacheChangeType.ADD].orEmpty()
            } ?: run {
                Logger2.debug("oldest comparison data null")
                emptyList<GroupChannel>()
            }
        }

        Logger2.debug("++ filteredChannel size: ${addInfo.size}, limit: ${query.limit}")

        // Each channel is written back to the cache and read again. Entries that are missing or
        // are not GroupChannel are dropped.
        val displayedChannels = addInfo
            .mapNotNull { channel ->
                channelManager.getChannelCache().updateChannel(channel)
                channelManager.getChannelCache().getChannelFromCache(channel.url) as? GroupChannel
            }

        // With nothing to show, hasMore is true while sync runs and false once it has completed.
        if (displayedChannels.isEmpty()) return Pair(!isSyncCompleted, emptyList())

        val limit = query.limit
        // Caps the page at query.limit.
        val results = displayedChannels.subList(0, min(limit, displayedChannels.size))
        // hasMore is false only when sync has completed and the raw cache read, before duplicate
        // removal, was short. With limit 20, 12 loaded gives false and 25 gives true.
        val hasMore = !(loadedChannels.size < limit && isSyncCompleted)

        Logger2.debug("++ limit: $limit loaded size: ${loadedChannels.size}, results.size=${results.size}, isSyncCompleted=$isSyncCompleted, hasMore=${hasMore}")

        return Pair(hasMore, results)
    }

    /**
     * Request to synchronize channel change logs between server and  local cache.
     */
    fun requestChangeLogs(tokenDataSource: AuthTokenSource, handler: ResultCallback?) {
        Logger2.debug(">> ChannelRepository::requestChangeLogs()")
        // Starting a new request disposes any change-log sync still held from an earlier one.
        replaceChangeLogSync(
            ChannelChangeLogsSync(
                context,
                channelManager,
                params = GroupChannelChangeLogsParams.factory.from(query).apply { isIncludeEmpty = true },
                tokenDataSource = tokenDataSource,
                keepChannelsInMemory = true
            )
        )

        executor.submitIfActive {
            try {
                // Each batch produced by run2 goes to the handler as Left. With a null handler,
                // results are discarded.
                changeLogSyncTask?.run2(object : BaseSync.RunLoopHandler<ChannelChangeLogsResult> {
                    override fun onNext(result: ChannelChangeLogsResult) {
                        handler?.onResult(Either.Left(result))
                    }
                })
            } catch (e: SendbirdException) {
                Logger2.error(e)
                handler?.onResult(Either.Right(e))
            }
        }
    }

    /**
     * URLs already returned to callers. It grows in load and on ADD, shrinks on DELETE, and is
     * emptied by dispose.
     */
    private val cachedChannelUrls = mutableSetOf<String>()

    /**
     * Only ADD and DELETE change the set; other change types are ignored. Adding a URL twice has
     * no extra effect.
     */
    fun applyUpdate(updateAction: CacheChangeType, channels: List<String>) {
        when (updateAction) {
            CacheChangeType.ADD -> cachedChannelUrls.addAll(channels)
            CacheChangeType.DELETE -> cachedChannelUrls.removeAll(channels)
            else -> {}
        }
    }

    companion object {
        private var syncDisabled = false
    }
}
