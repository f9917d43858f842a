/*
 * Generic contract for a key-value store whose lookups and removals may yield null.
 */
package com.telvinor.android.data.base

interface KeyValueDataSource<Key, Value> {
    fun set(key: Key, value: Value)
    fun get(key: Key): Value?
    fun get(): Map<Key, Value>
    fun clear()
    fun remove(key: Key): Value?
    fun getSize(): Int
}
