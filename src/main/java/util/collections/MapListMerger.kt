package util.collections

class MapListMerger {
    fun <Key, Value> addToListMap(
        mapToUpdate: LinkedHashMap<Key, MutableList<Value>>,
        key: Key,
        value: Value
    ) {
        val existing = mapToUpdate[key]
        if (existing != null) {
            existing.add(value)
        } else {
            // A new key goes to the end of the insertion order.
            mapToUpdate[key] = mutableListOf(value)
        }
    }

    fun <Key, Value> mergeListMaps(
        mapToUpdate: LinkedHashMap<Key, MutableList<Value>>,
        valuesMap: LinkedHashMap<Key, MutableList<Value>>
    ) {
        for ((key, values) in valuesMap) {
            val existing = mapToUpdate[key]
            if (existing != null) {
                existing.addAll(values)
            } else {
                // Copied so later edits to either map's list don't reach the other.
                mapToUpdate[key] = values.toMutableList()
            }
        }
    }
}
