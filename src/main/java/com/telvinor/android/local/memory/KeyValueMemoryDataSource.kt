/*
 * Generic in-memory key-value cache backed by a lazily created mutable map; subclasses only fix
 * the key and value types.
 */
package com.telvinor.android.local.memory

import com.telvinor.android.data.base.KeyValueDataSource

abstract class KeyValueMemoryDataSource<Key : Any, ResponseType> : KeyValueDataSource<Key, ResponseType> {
    private val store: MutableMap<Key, ResponseType> by lazy { mutableMapOf() }

    override fun set(key: Key, obj: ResponseType) {
        store[key] = obj
    }

    override fun get(key: Key): ResponseType? = store[key]

    /**
     * Returns a snapshot copy, so later set or remove calls don't change a map already handed out.
     */
    override fun get(): Map<Key, ResponseType> = store.toMap()

    override fun remove(key: Key) = store.remove(key)

    override fun clear() = store.clear()

    override fun getSize() = store.size
}
