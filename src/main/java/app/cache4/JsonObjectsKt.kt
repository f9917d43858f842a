/*
 * Flattens a JSON object into a string map that keeps the object's key order. Strings lose their
 * quotes, other primitives use asString, and nulls, arrays and nested objects become their JSON
 * text.
 */
package app.cache4

import com.google.gson.JsonObject

internal fun JsonObject.toStringMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    for (entry in entrySet()) {
        val v = entry.value
        val value = when {
            // A string primitive's toString is its quoted, escaped JSON form, so this branch
            // returns asString, the raw text.
            v.isJsonPrimitive && v.asJsonPrimitive.isString -> v.toString().let { s ->
                if (s.length >= 2 && s.startsWith("\"") && s.endsWith("\""))
                    v.asString
                else
                    s
            }

            else -> if (v.isJsonPrimitive)
                v.asString
            else
                v.toString()
        }

        map[entry.key] = value
    }
    return map
}
