/*
 * Pages through the current user's group channel list in the background. Each loop iteration sends
 * one list request built from the query's filters and token, upserts the returned channels into
 * the cache, and reports the page's URLs. The query object holds the paging state: nextBlocking
 * updates token and hasNext after every response. A 400111 error clears the token in the query and
 * in LocalCachePrefs, so paging starts over. The loop runs while the sync is RUNNING, the session
 * is connected and query.hasNext is true.
 */
package app.sync

import app.api.ClientType
import app.cache.db.CacheMode
import app.channel.broadcast.ChannelManager
import app.channel.broadcast.SyncTokenKeys
import app.channel.query.GroupChannelListQuery
import app.log.LogCategory
import app.log.Logger2
import channellist.MyGroupChannelListRequest
import chatcache.LocalCachePrefs
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringOrDefault
import com.sendbird.android.exception.SendbirdException
import session.SessionState

/**
 * This wraps [MyGroupChannelListRequest].
 */
internal class ChannelSync(
    context: SessionState,
    channelManager: ChannelManager,
    val query: GroupChannelListQuery,
    private val syncTag: String,
    private val keepChannelsInMemory: Boolean,
) : BaseSync<ChannelSyncResult>(context, channelManager) {

    /**
     * Copied onto each request's explicitRequest flag.
     */
    private var useCache = true

    /**
     * Counts pages handed to the handler. run2 never resets it, so it adds up across calls.
     */
    var resultCount: Int = 0
        private set

    /**
     * Restarts paging from the first page by clearing both the query token and the stored synced
     * token for this order, and reopening hasNext.
     */
    private fun resetSyncToken() {
        query.token = ""
        LocalCachePrefs.putString(SyncTokenKeys.syncedTokenKey(query.order), "")
        query.hasNext = true
    }

    @Throws(Exception::class)
    private fun nextBlocking(): List<String> {
        Logger2.info(LogCategory.CHANNEL_SYNC,">> ChannelSync[$syncTag]::nextBlocking(). hasNext: ${query.hasNext}, token: ${query.token}")

        // The request always carries hasNext = false and the session key as token. Paging state
        // comes only from nextToken.
        return MyGroupChannelListRequest(
            nextToken = query.token,
            limit = query.limit,
            includeEmpty = query.includeEmpty,
            isFrozen = query.includeFrozen,
            order = query.order.value,
            customTypeOrderKey = query.metaDataOrderKey,
            isLiveOnly = query.params.includeEmpty,
            resultAll = query.params.includeFrozen,
            userIdsIncludeFilterType = query.userIdsIncludeFilterQueryType,
            searchQuery = query.searchQuery,
            searchFields = query.searchFields,
            customTypeStartsWithFilter = query.customTypeStartsWithFilter,
            myMemberStateFilter = query.myMemberStateFilter,
            channelUrlsFilter = query.channelUrlsFilter,
            channelNameContainsFilter = query.channelNameContainsFilter,
            customTypesFilter = query.customTypesFilter,
            includeMetadata = query.includeMetadata,
            superFilter = query.superChannelFilter,
            publicFilter = query.publicChannelFilter,
            unreadFilter = query.unreadChannelFilter,
            hiddenFilter = query.hiddenChannelFilter,
            customTypeFilter = query.metaDataKey,
            customTypeValuesFilter = query.metaDataValues,
            customTypeValuesStartsWithFilter = query.metaDataValueStartsWith,
            shouldShowChatNotification = query.includeChatNotification,
            createdBeforeSeconds = query.createdBeforeSeconds,
            createdAfterSeconds = query.createdAfterSeconds,
            hasNext = false,
            token = context.sessionKey,
            clientType = ClientType.BACK_SYNC,
            aiAgentsFilter = query.aiAgentChannelFilter,
            deskFilter = query.deskChannelFilter,
            currentUserId = context.currentUser?.userId
        ).also {
            it.explicitRequest = useCache
        }.let {
            return when (val response = requestOrThrow(it)) {
                is Response2.Success -> {
                    val obj = response.value.asJsonObject
                    // An absent or empty "next" ends paging but still returns this page. For
                    // example, next "" sets hasNext false and token "", while next "abc" sets
                    // token "abc" and leaves hasNext as it was.
                    val ts = obj.getStringOrDefault("next", "")
                    if (ts.isEmpty())
                        query.hasNext = false
                    query.token = ts
                    // The response-level ts, when present, is copied into every channel object
                    // before upsert.
                    val lastSynced = obj.getLongOrNull("ts")
                    val objList = obj.getJsonObjectListOrDefault("channels", emptyList())
                    objList.forEach { json ->
                        json.addIfNotNull("ts", lastSynced)
                    }
                    // The URLs returned by the upsert become this page's result list.
                    channelManager.upsertGroupChannels(
                        objList,
                        if (keepChannelsInMemory) CacheMode.MEMORY_AND_DB else CacheMode.DB
                    )
                }

                is Response2.Failure -> throw response.e
            }
        }
    }

    @Throws(SendbirdException::class)
    override fun isValid(): Boolean {
        Logger2.info(LogCategory.CHANNEL_SYNC, "lifeCycle: $currentLifeCycle, useCache: ${context.isConnected}, hasNext: ${query.hasNext}")
        // A disconnect mid-sync makes this false and ends the loop with hasNext still true, so
        // run2 records DISPOSED.
        return super.isValid() && context.isConnected && query.hasNext
    }

    override val syncName: String
        get() = ChannelSync::class.simpleName ?: ""

    override fun toString(): String {
        return "ChannelSync(query=$query) ${super.toString()}"
    }

    @Synchronized
    @Throws(SendbirdException::class)
    override fun run2(runLoopHandler: RunLoopHandler<ChannelSyncResult>?) {
        Logger2.verbose(
            LogCategory.CHANNEL_SYNC,
            "[$syncTag] query order: ${query.order}, limit: ${query.limit}, hasNext: ${query.hasNext}"
        )

        setLifeCycle(LifeCycle.RUNNING)
        try {
            while (isValid()) {
                val list = try {
                    nextBlocking()
                } catch (e: Exception) {
                    // After an invalid-token error, the token is reset and the loop asks isValid
                    // again before requesting the first page.
                    if ((e as? SendbirdException)?.code == 400111) {
                        resetSyncToken()
                        continue
                    }
                    throw SendbirdException(e)
                }
                // Incremented before the handler runs, so the count includes the page being
                // delivered.
                resultCount++
                Logger2.verbose(
                    LogCategory.CHANNEL_SYNC,
                    "[$syncTag] next() result list : ${list.size}, hasNext: ${query.hasNext}, token: ${query.token}"
                )
                runLoopHandler?.onNext(ChannelSyncResult(list, query.token, query.hasNext))
            }
        } finally {
            // DONE is recorded only when the server has no more pages. Any other exit records
            // DISPOSED.
            if (!query.hasNext)
                setLifeCycle(LifeCycle.DONE)
            else
                setLifeCycle(LifeCycle.DISPOSED)
        }
        Logger2.verbose(LogCategory.CHANNEL_SYNC, "[$syncTag] Finished running")
    }

    internal fun setUseCache(useCache: Boolean) {
        this.useCache = useCache
    }
}
