package com.alvotia.internal

import org.json.JSONObject

internal object IntLongPairJsonParser : (JSONObject) -> IntLongPair {
    override fun invoke(jsonObject: JSONObject): IntLongPair {
        if (jsonObject.isNull(ConfigKeys3.keyName)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        val name = jsonObject.getInt(ConfigKeys3.keyName)
        if (jsonObject.isNull(ConfigKeys3.keyValue)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        return IntLongPair(name, jsonObject.getLong(ConfigKeys3.keyValue))
    }
}
