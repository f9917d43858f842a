/*
 * Yields values only: each step moves two slots and returns the odd one.
 */
package persistent.hashmap

import counting.checkCondition

internal class ValuesIterator<K, V> : PersistentHashMapIterator<K, V, V>() {
    override fun next(): V {
        checkCondition(hasNext())
        index += 2
        return buffer[index - 1] as V
    }
}
