/*
 * Holds evaluation results by key and empties the whole map at once when one shared deadline
 * passes, instead of expiring entries individually. getOrPut reads through get, which checks that
 * deadline first, and clear both empties the map and restarts the deadline.
 */
package app.cache

import app.evaluation.EvaluationResult
import app.evaluation.Properties
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import java.util.concurrent.ConcurrentHashMap

internal class ExpiringCache(
    private val properties: Properties,
    private val timeProvider: TimeProvider,
) : ValueCache {

    private val cache = ConcurrentHashMap<String, EvaluationResult>()

    private var expiresAt: Long =
        timeProvider.currentTimeMillis() + properties.cacheStrategy.timeToLive

    fun get(key: String): EvaluationResult? {
        // Drop every entry once the time to live has passed
        if (expiresAt < timeProvider.currentTimeMillis()) {
            clear()
        }

        return cache[key]
    }

    fun put(key: String, value: EvaluationResult) {
        cache[key] = value
    }

    override fun clear() {
        cache.clear()
        expiresAt = timeProvider.currentTimeMillis() + properties.cacheStrategy.timeToLive
    }

    /**
     * A null result is never stored, so it is recomputed on each later call for that key.
     */
    override fun getOrPut(key: String, nonCachedValue: () -> EvaluationResult?): EvaluationResult? =
        get(key) ?: nonCachedValue.invoke()?.also { put(key, it) }
}
