/*
 * Turns a channel changelog response into a result and updates the local channel cache as a side
 * effect of parsing. parse stamps each updated channel object with the response's ts and upserts
 * the objects into the cache. It then looks the URLs back up as GroupChannel instances and purges
 * the deleted URLs. The has_more flag and the next token come back to the caller for paging.
 */
package app.sync

import app.cache.db.CacheMode
import app.channel.broadcast.ChannelManager
import app.log.Logger2
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

internal data class ChannelChangeLogsResult(
    val updatedChannels: List<GroupChannel>,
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
            val ts = jsonObject.getLongOrNull("ts")
            val channels = jsonObject.getJsonObjectListOrDefault("updated", emptyList())
            // Without a response-level ts, the channel objects keep whatever ts fields they
            // already carry.
            if (ts != null) {
                channels.forEach { json ->
                    json.addProperty("ts", ts)
                }
            }

            // Updated channels go to memory and DB only when keepChannelsInMemory is true;
            // otherwise they go to the DB alone.
            val cacheMode = if (keepChannelsInMemory) CacheMode.MEMORY_AND_DB else CacheMode.DB
            val upsertedChannelUrls = channelManager.upsertGroupChannels(channels, cacheMode)
            // updatedChannels keeps only URLs still found in the cache as GroupChannel, so it can be
            // shorter than updatedChannelUrls.
            val (updatedChannels, updatedChannelUrls) = upsertedChannelUrls
                .mapNotNull { url ->
                    channelManager.getChannelCache().getChannelFromCache(url, false)
                }.filterIsInstance<GroupChannel>() to upsertedChannelUrls

            // An absent "deleted" array becomes an empty list, so the purge still runs but removes
            // nothing.
            val deletedChannelUrls = jsonObject.getStringListOrNull("deleted") ?: emptyList()
            channelManager.getChannelCache().purgeChannels(deletedChannelUrls)

            // has_more defaults to false. An absent "next" yields a null token, which the
            // changelog loop treats as the end of paging.
            val hasMore = jsonObject.getBooleanOrDefault("has_more", false)
            val token = jsonObject.getStringOrNull("next")

            return ChannelChangeLogsResult(updatedChannels, updatedChannelUrls, deletedChannelUrls, hasMore, token)
        }
    }
}
