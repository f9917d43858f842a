/*
 * Fills a TrackingEvent builder from a JSON object string, parsed into nested maps and lists,
 * adding each top-level entry as data in string form.
 */
package com.renvalio.analytics.utils

import com.renvalio.analytics.events.TrackingEvent

import org.json.JSONArray
import org.json.JSONObject

import result.Result
import result.error
import result.success

fun TrackingEvent.Builder.buildFromJson(data: String): Result<Throwable, TrackingEvent> {
    return when (val mapped = mapFromJson(data)) {
        is Result.Error -> mapped.value.error()
        is Result.Success -> {
            // For example, {"a":{"b":null}} adds "{b=null}" under a, and a top-level JSON null
            // becomes the text "null".
            mapped.value.forEach {
                addData(it.key, it.value.toString())
            }
            build().success()
        }
    }
}

private fun mapFromJson(json: String): Result<Throwable, Map<String, *>> {
    return runCatching {
        // Blank input yields no entries, while malformed JSON or a non-object throws inside
        // runCatching and is returned as an error.
        if (json.isNotBlank()) JSONObject(json).toMap() else emptyMap<String, Any>()
    }.fold(
        onFailure = { it.error() },
        onSuccess = { data -> data.success() }
    )
}

// Converts a JSON object into nested maps; arrays become lists and JSON nulls become null.
private fun JSONObject.toMap(): Map<String, *> = keys().asSequence().associateWith { key ->
    var value: Any? = get(key)
    when {
        value is JSONArray -> {
            val array = value
            // Elements are keyed by index so the object conversion can be reused, which means
            // nested arrays and objects are converted too.
            value = JSONObject((0 until array.length()).associate { it.toString() to array.get(it) }).toMap().values.toList()
        }

        value is JSONObject -> {
            value = value.toMap()
        }

        value == JSONObject.NULL -> value = null
    }
    value
}
