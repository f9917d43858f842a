package com.alvotia.internal

import org.json.JSONObject

internal object LongPairJsonParser : (JSONObject) -> LongPair2 {
    override fun invoke(jsonObject: JSONObject): LongPair2 {
        return LongPair2(if (!jsonObject.isNull(KeyConstants.keyA)) jsonObject.getLong(KeyConstants.keyA) else null, if (!jsonObject.isNull(KeyConstants.keyB)) jsonObject.getLong(KeyConstants.keyB) else null)
    }
}
