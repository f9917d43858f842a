package com.alvotia.internal

import function.Lambda1
import org.json.JSONObject

internal object PairToJsonMapper : Lambda1<NamedValue, JSONObject> {
    override fun invoke(entry: NamedValue): JSONObject {
        val nameKey = ConfigKeys3.keyName
        return JSONObject().apply {
            put(ConfigKeys3.keyName, entry.name)
            put(ConfigKeys3.keyValue, entry.value)
        }
    }
}
