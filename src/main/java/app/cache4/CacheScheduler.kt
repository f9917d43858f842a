/*
 * Holds the shared scheduled executor and default TTL that VersioningCache uses to evict
 * placeholders left by acquire once the TTL passes.
 */
package app.cache4

import com.sendbird.android.auth.internal.utils.ExecutorFactory
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object CacheScheduler {
    /**
     * Five minutes, which is 300000 milliseconds.
     */
    private val ttlMillis = TimeUnit.MINUTES.toMillis(5)

    /** Internal executor for scheduling of VersioningCache EmptyHolder eviction */
    internal val executor: ScheduledExecutorService = ExecutorFactory.createScheduled("vc")
    internal val defaultTtl = ttlMillis
}
