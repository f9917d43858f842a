/*
 * Builds a CounterSnapshot by copying the integer arrays under JsonKeys2.idListKey and
 * JsonKeys2.uidListKey into firstList and secondList, keeping element order.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object IdListJsonParser : (JSONObject) -> CounterSnapshot {
    override fun invoke(p1: JSONObject): CounterSnapshot {
        val jsonObject = p1
        return CounterSnapshot(
            firstList = if (jsonObject.isNull(JsonKeys2.idListKey)) throw IllegalArgumentException("Non-nullable field missing in JSON.") else buildList {
                val array = jsonObject.getJSONArray(JsonKeys2.idListKey)
                // getInt throws JSONException for an element that is neither a number nor a
                // numeric string.
                for (i in 0 until array.length()) add(array.getInt(i))
            },
            secondList = if (jsonObject.isNull(JsonKeys2.uidListKey)) throw IllegalArgumentException("Non-nullable field missing in JSON.") else buildList {
                val array = jsonObject.getJSONArray(JsonKeys2.uidListKey)
                for (i in 0 until array.length()) add(array.getInt(i))
            }
        )
    }
}
