package app.storage

import app.content.RenderedContent
import app.render.RenderCacheEntry
import java.util.concurrent.ConcurrentHashMap
import app.messageform.BaseMessage

/**
 * A singleton object for caching rendered message content.
 */
object MessageRenderCache {
    /**
     * ConcurrentHashMap lets any thread read without extra locking.
     */
    private val cache = ConcurrentHashMap<String, RenderCacheEntry>()

    /**
     * Generates a cache key for a message.
     * @param message The message to generate the key for.
     * @return The cache key.
     */
    private fun getCacheKey(message: BaseMessage): String {
        // Channel URL scopes the ID: channel "c1" and id 5 give "c1_5".
        return "${message.channelUrl}_${message.messageId}"
    }

    /**
     * Finds the cached rendered content for a message.
     * @param message The message to find the cache for.
     * @return The cached rendered content, or null if not found.
     */
    @JvmStatic
    fun findCached(message: BaseMessage): RenderedContent? {
        // Returns null when no entry exists for the key.
        return cache[getCacheKey(message)]?.content
    }
}
