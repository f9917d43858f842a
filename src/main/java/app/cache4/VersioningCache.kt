package app.cache4

import java.util.concurrent.TimeUnit

/**
 * Thread-safe, in-memory cache that tracks when each entry was last updated.
 *
 * **Core concepts**
 * - Entries are stored as [DataHolder] variants:
 *   - [DataHolder.ValueHolder] holding the value and its [DataHolder.updatedAt] timestamp (ms).
 *   - [DataHolder.EmptyHolder] used as a placeholder while an update is in-flight; includes [DataHolder.updatedAt].
 * - A write is applied only if its timestamp is newer than the timestamp of the current entry,
 *   placeholders included.
 *
 * **Timestamps & expiry**
 * - When a placeholder is written via [acquire], its updatedAt is set to the request timestamp.
 *   After [CacheScheduler.defaultTtl] milliseconds (evaluated on the internal executor), the entry
 *   is evicted if it is still that same placeholder.
 *
 * **Operations**
 * - [acquire]/[getAll]: place a placeholder if the request timestamp is newer than the current entry
 *   and return the value that was stored before, if any.
 * - [put]/[putAll]: store value(s) with a request timestamp if the request is newer.
 *   [put] returns whether the stored value changed; [putAll] returns the replaced values.
 * - [get]/[snapshot]: read-only accessors that hide placeholders.
 * - [replaceAll]: apply a fetched page at a given request timestamp. Older entries whose keys are in
 *   the page are replaced; older entries whose keys are missing from the page are acquired.
 *
 * **Threading**
 * - All operations are guarded by an internal lock.
 */
class VersioningCache<Key : Any, Value : Any>() {
    /**
     * Two entry kinds with one shared timestamp. A placeholder and a ValueHolder with a null value
     * both read as null, but only the placeholder is ever evicted by the scheduled task.
     */
    private sealed class DataHolder<ValueType>(val updatedAt: Long) {
        override fun toString(): String = "DataHolder(updatedAt=$updatedAt)"

        class EmptyHolder<ValueType>(updatedAt: Long) :
            DataHolder<ValueType>(updatedAt = updatedAt)

        class ValueHolder<ValueType>(val value: ValueType?, updatedAt: Long) :
            DataHolder<ValueType>(updatedAt = updatedAt) {
            override fun toString(): String = "NonEmptyDataHolder(value=$value, updatedAt=$updatedAt)"
        }
    }

    private val store = mutableMapOf<Key, DataHolder<Value>>()
    private val lock = Any()

    companion object {
        // A missing entry is always replaceable. Otherwise the request must be strictly newer, so
        // an equal timestamp loses. For example, an entry at 100 is kept against a request at 100.
        private fun shouldUpdate(previous: DataHolder<*>?, updatedAt: Long): Boolean {
            return when (previous) {
                null -> true
                else -> previous.updatedAt < updatedAt
            }
        }
    }

    /**
     * The result is built under the lock and is separate from the store.
     */
    fun snapshot(): Map<Key, Value> {
        val result = mutableMapOf<Key, Value>()
        synchronized(lock) {
            for ((key, holder) in store) {
                when (holder) {
                    is DataHolder.EmptyHolder<*> -> Unit
                    is DataHolder.ValueHolder<*> -> result[key] = holder.value as Value
                }
            }
        }
        return result
    }

    fun get(key: Key): Value? {
        synchronized(lock) {
            return when (val holder = store[key]) {
                is DataHolder.EmptyHolder<*> -> null
                is DataHolder.ValueHolder<*> -> holder.value as Value?
                else -> null
            }
        }
    }

    /**
     * Placeholder timestamps count as well. An empty store yields 0.
     */
    fun latestUpdatedAt(): Long {
        return synchronized(lock) {
            var maxUpdatedAt: Long? = null
            for (holder in store.values) {
                val ts = holder.updatedAt
                val currentMaximum = maxUpdatedAt
                if (currentMaximum == null || currentMaximum < ts) {
                    maxUpdatedAt = ts
                }
            }
            maxUpdatedAt
        } ?: 0L
    }

    /**
     * Stores [value] if [updatedAt] is newer than the current entry; returns whether the visible value changed.
     */
    fun put(key: Key, value: Value?, updatedAt: Long): Boolean {
        synchronized(lock) {
            val existing = store[key]
            if (existing == null) {
                store[key] = DataHolder.ValueHolder<Value>(value = value, updatedAt = updatedAt)
                // A new key reports a change only for a non-null value. Storing null creates an
                // entry, but get still returns null for it.
                return value != null
            }

            // An equal timestamp is rejected too, so replaying the same write is a no-op that
            // reports no change.
            if (existing.updatedAt >= updatedAt) {
                return false
            }

            val updated = DataHolder.ValueHolder<Value>(value = value, updatedAt = updatedAt)
            store[key] = updated

            // The result compares what get would return. A placeholder replaced by null, or a
            // value replaced by an equal value, counts as unchanged.
            return !(
                (existing is DataHolder.EmptyHolder<*> && value == null) ||
                (existing is DataHolder.ValueHolder<*> && value == existing.value)
            )
        }
    }

    /**
     * Stores all of [data] at [updatedAt]; returns the previous values that were replaced.
     */
    fun putAll(data: Map<Key, Value>, updatedAt: Long): Map<Key, Value> {
        val replaced = mutableMapOf<Key, Value>()
        val snapshotData = data.toMap()

        synchronized(lock) {
            snapshotData.forEach { (key, value) ->
                val old = get(key)
                val updated = put(key, value, updatedAt)
                if (updated && old != null) {
                    replaced[key] = old
                }
            }
        }
        return replaced
    }

    /**
     * Places a placeholder for [key] if [updatedAt] is newer than the current entry and returns the
     * value stored before, if any.
     */
    fun acquire(key: Key, updatedAt: Long): Value? {
        synchronized(lock) {
            val current = store[key]
            val shouldAcquireKey = shouldUpdate(current, updatedAt)
            if (shouldAcquireKey) {
                val placeholder = DataHolder.EmptyHolder<Value>(updatedAt = updatedAt)
                store[key] = placeholder
                // evict this placeholder after the TTL unless a value or a newer placeholder was written meanwhile
                CacheScheduler.executor.schedule(Runnable {
                    synchronized(lock) {
                        if (store[key] === placeholder) {
                            store.remove(key)
                        }
                    }
                }, CacheScheduler.defaultTtl, TimeUnit.MILLISECONDS)
            }

            // The old value is returned only when the placeholder was actually placed. Acquiring
            // over a placeholder, or losing to a newer entry, returns null.
            return if (shouldAcquireKey && current is DataHolder.ValueHolder<*>) {
                current.value as Value?
            } else {
                null
            }
        }
    }

    /**
     * Acquires each of [keys] and returns the values that were stored for the acquired keys.
     */
    fun getAll(keys: Collection<Key>, updatedAt: Long): Map<Key, Value> {
        val snapshotKeys = keys.toList()
        val availableValues = mutableMapOf<Key, Value>()
        synchronized(lock) {
            snapshotKeys.forEach { key ->
                val value = acquire(key, updatedAt)
                if (value != null) {
                    availableValues[key] = value
                }
            }
        }
        return availableValues
    }

    /** Replace all values with [updatedAt] and overwrite original values if any */
    fun replaceAll(data: Map<Key, Value>, updatedAt: Long) {
        val snapshotData = data.toMap()
        synchronized(lock) {
            // mark key stale for any key not updated in this page
            store.entries.toList().forEach { (key, holder) ->
                if (holder.updatedAt < updatedAt) {
                    if (data.containsKey(key)) {
                        // Removing the entry makes the following put see no entry, so the page
                        // value is always stored.
                        store.remove(key)
                    } else {
                        // The entry is older than updatedAt, so this acquire always succeeds and
                        // schedules eviction.
                        acquire(key, updatedAt)
                    }
                }
            }

            // put all new values updated at [updatedAt]
            snapshotData.forEach { (key, value) ->
                put(key, value, updatedAt)
            }
        }
    }

    /**
     * Placeholders do not appear, because this goes through snapshot.
     */
    override fun toString(): String {
        return "VersioningCache(delegate=${snapshot()})"
    }
}
