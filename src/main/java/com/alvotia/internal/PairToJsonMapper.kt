/*
 * Builds a JSONObject holding an IntLongPair's first element under ConfigKeys3.keyName and its
 * second element under ConfigKeys3.keyValue.
 */
package com.alvotia.internal

import function.Lambda1
import org.json.JSONObject

internal object PairToJsonMapper : Lambda1<IntLongPair, JSONObject> {
    override fun invoke(entry: IntLongPair): JSONObject {
        val nameKey = ConfigKeys3.keyName
        return JSONObject().apply {
            put(ConfigKeys3.keyName, entry.first)
            put(ConfigKeys3.keyValue, entry.second)
        }
    }
}
