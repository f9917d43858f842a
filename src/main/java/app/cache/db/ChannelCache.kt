/*
 * Declares the contract for a channel cache that keeps channels in memory and, by default, in the
 * database, and that also serves as a registry of ChannelChangeListener instances. Channels enter
 * by upsert from channel objects or raw JSON and are read back by URL, by list query or all
 * together. They leave by URL or in bulk. The two upsert methods that take a CacheMode write to
 * both memory and DB unless a narrower mode is passed.
 */
package app.cache.db

import com.google.gson.JsonObject

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.exception.SendbirdException

import app.channel.broadcast.GroupChannelSortData
import app.channel.query.GroupChannelListQuery

import listeners.ListenerRegistry



internal interface ChannelCache : ListenerRegistry<ChannelChangeListener> {
    // Core operations
    fun upsertChannel2(channel: BaseChannel, channelUpsertType: CacheMode = CacheMode.MEMORY_AND_DB): BaseChannel
    fun getChannel(channelUrl: String): BaseChannel?
    fun getChannelFromCache(channelUrl: String, loadFromDb: Boolean = true, keepChannelInMemory: Boolean = true): BaseChannel?
    fun purgeChannels(channelUrls: List<String>)
    fun removeChannel(channelUrl: String)
    /**
     * Returns an Int count, and keepMemCache defaults to false unless the caller passes true.
     */
    fun deleteChannels2(channelUrls: List<String>, keepMemCache: Boolean = false): Int
    fun hasChannel(channelUrl: String): Boolean

    // Lifecycle
    fun clearCache2()
    /** Removes every channel from the local DB. */
    fun clearDb(): Boolean
    fun isEnabled(): Boolean

    // Query operations
    fun loadChannelsByQuery(query: GroupChannelListQuery, base: GroupChannel?): List<GroupChannel>
    fun upsertChannels2(channels: List<BaseChannel>, channelUpsertType: CacheMode = CacheMode.MEMORY_AND_DB): List<BaseChannel>
    fun getAllChannels(): List<BaseChannel>
    fun getChannelState(channelUrl: String): GroupChannelSortData?
    fun getChannelCustomTypes(customTypes: List<String>): List<Pair<String, String?>>

    // Custom upsert
    @Throws(SendbirdException::class)
    fun upsertChannelFromObject(type: ChannelType, obj: JsonObject, dirty: Boolean): BaseChannel
    @Throws(SendbirdException::class)
    fun upsertChannelObjects(type: ChannelType, channelObjects: List<JsonObject>): List<BaseChannel>

    // Internal operations
    fun updateChannel(channel: BaseChannel): BaseChannel
    fun getChannelsInMemory(): List<BaseChannel>
    /**
     * Unlike the other list getters this one is typed as MutableList.
     */
    fun getCachedQueries(): MutableList<GroupChannel>

    // Purge offset
    fun updateMessagePurgeOffsets(messagePurgeOffset: Map<String, Long>)

    // Manual migrations
    fun runManualMigrations()
}
