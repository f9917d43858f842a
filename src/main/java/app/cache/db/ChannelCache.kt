package app.cache.db

import com.google.gson.JsonObject

import com.sendbird.android.channel.p0_2
import com.sendbird.android.channel.q_2
import com.sendbird.android.channel.r_2
import com.sendbird.android.exception.SendbirdException

import app.channel.broadcast.GroupChannelSortData
import app.channel.query.GroupChannelListQuery

import listeners.ListenerRegistry

import tuple.Pair2

/**
 * Channel changes are reported to listeners registered through ListenerRegistry.
 */
internal interface ChannelCache : ListenerRegistry<ChannelChangeListener> {
    // Core operations
    fun upsertChannel2(channel: q_2, channelUpsertType: CacheMode = CacheMode.MEMORY_AND_DB): q_2
    fun getChannel(channelUrl: String): q_2?
    fun getChannelFromCache(channelUrl: String, loadFromDb: Boolean = true, keepChannelInMemory: Boolean = true): q_2?
    fun purgeChannels(channelUrls: List<String>)
    fun removeChannel(channelUrl: String)
    /**
     * Returns an Int; with the default keepMemCache = false, memory entries are dropped along with
     * database rows.
     */
    fun deleteChannels2(channelUrls: List<String>, keepMemCache: Boolean = false): Int
    fun hasChannel(channelUrl: String): Boolean

    // Lifecycle
    fun clearCache2()
    fun isEnabled(): Boolean

    // Query operations
    fun loadChannelsByQuery(query: GroupChannelListQuery, base: p0_2): List<p0_2>?
    fun upsertChannels2(channels: List<q_2>, channelUpsertType: CacheMode = CacheMode.MEMORY_AND_DB): List<q_2>
    fun getAllChannels(): List<q_2>
    fun getChannelState(channelUrl: String): GroupChannelSortData?
    fun getChannelCustomTypes(customTypes: List<String>): List<Pair2<String, String?>>

    // Custom upsert
    @Throws(SendbirdException::class)
    fun upsertChannelFromObject(type: r_2, obj: JsonObject, dirty: Boolean): q_2
    /**
     * Either upsert from JSON can throw SendbirdException, so callers must handle it.
     */
    @Throws(SendbirdException::class)
    fun upsertChannelObjects(type: r_2, channelObjects: List<JsonObject>): List<q_2>

    // Internal operations
    fun updateChannel(channel: q_2): q_2
    fun getChannelsInMemory(): List<q_2>
    /**
     * Returns a mutable list, so callers can change what it holds.
     */
    fun getCachedQueries(): MutableList<p0_2>

    // Purge offset
    fun updateMessagePurgeOffsets(messagePurgeOffset: Map<String, Long?>)

    // Manual migrations
    fun runManualMigrations()
}
