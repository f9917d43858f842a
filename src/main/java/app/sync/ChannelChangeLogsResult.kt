package app.sync

import app.cache.db.CacheMode
import app.channel.broadcast.ChannelManager
import app.log.Logger2
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.q_2
import com.sendbird.android.channel.p0_2
import com.sendbird.android.exception.SendbirdException

data class ChannelChangeLogsResult(
    val updatedChannels: List<p0_2>,
    val updatedChannelUrls: List<String>,
    val deletedChannelUrls: List<String>,
    val hasMore: Boolean,
    val token: String?
) {
    companion object {
        @Throws(SendbirdException::class)
        fun parse(
            channelManager: ChannelManager,
            jsonObject: JsonObject,
            keepChannelsInMemory: Boolean
        ): ChannelChangeLogsResult {
            Logger2.debug("ChannelChangeLogsResult::newInstance(keepInMem=$keepChannelsInMemory): $jsonObject")
            // The response-level "ts" is added to every updated channel object before the upsert,
            // but only when the response has one.
            val ts = q_2.F(jsonObject, "ts")
            val channels = q_2.g(jsonObject, "updated", emptyList())
            if (ts != null) {
                channels.forEach { json ->
                    json.addProperty("ts", ts)
                }
            }

            // keepChannelsInMemory decides whether upserts also go to the memory cache or to the
            // DB only.
            val cacheMode = if (keepChannelsInMemory) CacheMode.MEMORY_AND_DB else CacheMode.DB
            val upsertedChannelUrls = channelManager.upsertChannelUrls(channels, cacheMode)
            // updatedChannels keeps only URLs still found in the cache as p0_2, so it can be
            // shorter than updatedChannelUrls.
            val (updatedChannels, updatedChannelUrls) = upsertedChannelUrls
                .mapNotNull { url ->
                    channelManager.channelCache.getChannelFromCache(url, false)
                }.filterIsInstance<p0_2>() to upsertedChannelUrls

            val deletedChannelUrls = q_2.k(jsonObject, "deleted", emptyList())
            // Parsing writes to the channel cache: deleted URLs are purged here.
            channelManager.channelCache.purgeChannels(deletedChannelUrls)

            val hasMore = q_2.m(jsonObject, "has_more", false)
            val token = q_2.H(jsonObject, "next")

            return ChannelChangeLogsResult(updatedChannels, updatedChannelUrls, deletedChannelUrls, hasMore, token)
        }
    }
}
