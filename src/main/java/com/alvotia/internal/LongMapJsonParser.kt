/*
 * Builds an AttributeMap from the object nested under JsonKeys3.tokenKey by copying each entry as
 * a String-to-Long pair, in the order the keys iterate.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function1
import org.json.JSONObject

internal object LongMapJsonParser : Function1<JSONObject, AttributeMap> {
    override fun invoke(it: JSONObject): AttributeMap {
        val tokenKey = JsonKeys3.tokenKey
        // isNull is true for an absent key as well as a JSON null, and both cases throw.
        if (it.isNull(tokenKey)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        return AttributeMap(
            it.getJSONObject(tokenKey).let {
                LinkedHashMap<String, Long>().apply {
                    val keys =
                        it.keys()
                    while (keys.hasNext()) {
                        val key: String =
                            keys.next().toString()
                        // getLong throws JSONException when a value cannot be read as a number.
                        val value: Long =
                            it.getLong(key)
                        put(key, value)
                    }
                }
            },
        )
    }
}
