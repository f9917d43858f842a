/*
 * Reads the array stored under the receiver's label and maps each element object through the
 * receiver's second function into a new list.
 */
package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

internal class JsonListDeserializer(private val receiver: NamedFunctionPair<*>) : Function1<JSONObject?, List<Any?>?> {
    override fun invoke(json: JSONObject?): List<Any?>? {
        val array: JSONArray? = json?.optJSONArray(this.receiver.label)
        // A null JSON object or a missing or non-array key yields null, not an empty list.
        if (array == null) {
            return null
        }
        val list = ArrayList<Any?>()
        val length: Int = array.length()
        for (i in 0 until length) {
            // getJSONObject throws JSONException when an element is not an object.
            list.add(this.receiver.second.invoke(array.getJSONObject(i)))
        }
        return list
    }
}
