/*
 * Walks the builder's flat buffer two slots at a time, pairing each key with the value after it as
 * a MapEntry.
 */
package persistent.hashmap

import counting.checkCondition

internal class EntriesIterator<K, V>(
    private val parentIterator: PersistentHashMapBuilder<K, V>,
) : PersistentHashMapIterator<K, V, Map.Entry<K, V>>() {
    override fun next(): Map.Entry<K, V> {
        checkCondition(hasNext())
        index += 2
        return MapEntry(parentIterator, buffer[index - 2], buffer[index - 1])
    }
}
