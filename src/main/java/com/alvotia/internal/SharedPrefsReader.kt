package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

// Writes a CounterSnapshot as the JSON that IdListJsonParser reads back (InstanceHolder is the store's mapper).
internal object SharedPrefsReader {
    fun fromReader(snapshot: CounterSnapshot): JSONObject = JSONObject()
        .put(JsonKeys2.idListKey, JSONArray(snapshot.firstList))
        .put(JsonKeys2.uidListKey, JSONArray(snapshot.secondList))
}
