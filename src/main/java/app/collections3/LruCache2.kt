package app.collections3

import java.util.LinkedHashMap

/**
 * Wraps an access-ordered LinkedHashMap, so entries runs from least to most recently used. Nothing
 * in this class removes entries except remove. It has no synchronization.
 */
internal class LruCache2<K : Any, V : Any>
/**
 * Create a [LinkedHashMap] with access reordering and new [.put] and [.get] methods.
 *
 * @param initialCapacity The initial capacity for the map.
 * @param loadFactor The load factor for the map.
 */(
    initialCapacity: Int,
    loadFactor: Float
) {
    private val lruCache: LinkedHashMap<K, V>

    /**
     * Gets an existing [V] from the map.
     *
     * @param key The key for which the [V] value needs to be returned.
     * @return The [V] mapped to given key or null if there is no such value
     */
    operator fun get(key: K): V? {
        // Counts as an access and moves the entry to the end, so calling it while iterating
        // entries throws ConcurrentModificationException.
        return lruCache[key]
    }

    /**
     * A live view of the map rather than a copy; it reflects later put, get and remove calls.
     */
    val entries: Set<Map.Entry<K, V>> get() = lruCache.entries

    val isEmpty: Boolean get() = lruCache.isEmpty()

    /**
     * Puts new [K]-[V] pair into the map. The pair can then be found using [.get] method.
     * If there is an existing pair for given [K], it is removed.
     *
     * @param key The [K] that has to be used later to find it.
     * @param value The [V] that needs to be stored.
     * @return The previous value associated with the specified key, or null if there was none.
     */
    fun put(key: K, value: V): V? {
        return lruCache.put(key, value)
    }

    /**
     * Removes the [V] corresponding to the given [K].
     *
     * @param key The [K] that needs to be removed.
     * @return The existing value, before it was removed, or null if there was none.
     */
    fun remove(key: K): V? {
        return lruCache.remove(key)
    }

    /**
     * Create a [LinkedHashMap] with access reordering and new [.put] and [.get] methods.
     *
     * @param initialCapacity The initial capacity for the map.
     * @param loadFactor The load factor for the map.
     */
    init {
        // The third argument, true, selects access order instead of insertion order.
        lruCache = LinkedHashMap(
            initialCapacity, loadFactor, true
        )
    }
}
