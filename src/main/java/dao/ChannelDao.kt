package dao

import app.cache.db.SortKey
import app.channel.query.GroupChannelListQuery
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel

/**
 * The channel table of the chat cache (implemented by ChannelDaoImpl).
 */
internal interface ChannelDao : app.dao.Dao {
    fun upsert(channel: BaseChannel): Long
    fun get(channelUrl: String): BaseChannel?
    fun hasChannel(channelUrl: String): Boolean
    fun fetchAll(): List<BaseChannel>
    fun upsertAll(channels: Collection<BaseChannel>): Boolean
    fun deleteAll(channelUrls: List<String>): Int
    fun clear()
    fun loadChannelUrls(customTypes: List<String>): List<Pair<String, String>>
    fun resetLastMessage(messagePurgeOffset: Map<String, Long>)
    fun loadChannels(query: GroupChannelListQuery, base: SortKey?): List<GroupChannel>
}
