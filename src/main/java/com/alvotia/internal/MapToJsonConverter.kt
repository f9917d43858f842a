/*
 * Turns an attribute map into a JSON object whose JsonKeys3.tokenKey entry nests name-to-long
 * counters.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object MapToJsonConverter : (AttributeMap) -> Any {
    override fun invoke(map: AttributeMap): Any {
        val counterKey = JsonKeys3.tokenKey

        val eventsObj = JSONObject()
        val countersObj = JSONObject()
        // Keys must be Strings and values Numbers or the casts throw; 2.9 becomes 2.
        map.entries.forEach { (name, t) ->
            countersObj.put(name as String, (t as Number).toLong())
        }
        eventsObj.put(counterKey, countersObj)

        return eventsObj
    }
}
