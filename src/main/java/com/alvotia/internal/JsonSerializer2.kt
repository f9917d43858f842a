/*
 * Builds a JSONObject from a TimedListKey, writing timestamp and count under StringConstants6
 * names and copying items into an array.
 */
package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

internal object JsonSerializer2 : Function1<TimedListKey, JSONObject> {
    override fun invoke(entry: TimedListKey): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(StringConstants6.keyName, entry.timestamp)
        jsonObject.put(StringConstants6.valueName, entry.count)
        val items: List<Any>? = entry.items
        // Null items leave the type key out entirely; an empty list still writes an empty array.
        if (items != null) {
            val jsonArray = JSONArray()
            for (str in items) {
                jsonArray.put(str)
            }
            jsonObject.put(StringConstants6.typeName, jsonArray)
        }
        return jsonObject
    }
}
