package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

object RecordJsonParser : (Any?) -> Any? {
    override fun invoke(json: Any?): Any? {
        json as JSONObject
        return TimedListKey(
            timestamp = if (!json.isNull(TimedListKeyJsonKeys.timestamp)) {
                json.getLong(TimedListKeyJsonKeys.timestamp)
            } else {
                throw IllegalArgumentException("Non-nullable field missing in JSON.")
            },
            count = if (!json.isNull(TimedListKeyJsonKeys.count)) {
                json.getInt(TimedListKeyJsonKeys.count)
            } else {
                throw IllegalArgumentException("Non-nullable field missing in JSON.")
            },
            items = if (!json.isNull(TimedListKeyJsonKeys.items)) {
                mutableListOf<Any>().also {
                    val array: JSONArray = json.getJSONArray(TimedListKeyJsonKeys.items)
                    repeat(array.length()) { index ->
                        it += array.getString(index)
                    }
                }
            } else {
                null
            },
        )
    }
}
