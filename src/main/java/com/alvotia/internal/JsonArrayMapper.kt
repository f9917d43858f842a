/*
 * Turns a list into a JSONObject with a single array under the cached field name. Each element of
 * the list is converted by the cached serializer, in list order.
 */
package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

internal class JsonArrayMapper(private val serializer: CachedList) : Function1<List<Any>?, JSONObject> {

    override operator fun invoke(addresses: List<Any>?): JSONObject {
        val toJsonSerializer = serializer.cache.first
        val fieldName = serializer.cache.label
        // A null list yields an empty JSONObject, while an empty list yields the field name mapped
        // to an empty array.
        return addresses?.let { addressList ->
            val jsonArray = JSONArray()
            for (address in addressList) {
                val json = toJsonSerializer(address)
                jsonArray.put(json)
            }
            JSONObject().put(fieldName, jsonArray)
        } ?: JSONObject()
    }
}
