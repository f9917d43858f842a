/*
 * Merges values into maps from key to list. A new key is added at the end of the LinkedHashMap's
 * order. An existing key's list is replaced by a new joined list and is never changed in place.
 */
package util.collections

class MapListMerger {
    fun <Key, Value> addToListMap(
        mapToUpdate: LinkedHashMap<Key, List<Value>>,
        key: Key,
        value: Value
    ) {
        val existing = mapToUpdate[key]
        if (existing != null) {
            // For example, [1, 2] plus 3 stores a new list [1, 2, 3], and the old list is left as
            // it was.
            mapToUpdate[key] = existing + value
        } else {
            mapToUpdate[key] = mutableListOf(value)
        }
    }

    fun <Key, Value> mergeListMaps(
        mapToUpdate: LinkedHashMap<Key, List<Value>>,
        valuesMap: LinkedHashMap<Key, List<Value>>
    ) {
        for ((key, values) in valuesMap) {
            val existing = mapToUpdate[key]
            if (existing != null) {
                mapToUpdate[key] = existing + values
            } else {
                // Copying keeps the stored list separate from the list in valuesMap.
                mapToUpdate[key] = values.toMutableList()
            }
        }
    }
}
