/*
 * Turns arbitrary Kotlin values into JSON text, walking through lists, arrays and maps, and hands
 * SelfDescribing entities to the polymorphic serializer of the shared Json.
 */
package com.privomex.featuremanagement.core.internal.util

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import tracking.SelfDescribing

/**
 * Map keys become strings through toString; any unsupported type throws, including primitive
 * arrays such as IntArray.
 */
private fun Any?.toJsonElement(): JsonElement = when (this) {
  null -> JsonNull
  is JsonElement -> this
  is Number -> JsonPrimitive(this)
  is Boolean -> JsonPrimitive(this)
  is String -> JsonPrimitive(this)
  is Array<*> -> JsonArray(map { it.toJsonElement() })
  is List<*> -> JsonArray(map { it.toJsonElement() })
  is Map<*, *> -> map { (k, v) ->
    k.toString() to (v.toJsonElement())
  }.toMap().let { JsonObject(it) }

  is SelfDescribing -> getJson().encodeToJsonElement<SelfDescribing>(this)

  else -> throw SerializationException("Unable to serialise $this")
}

/**
 * Any failure during conversion or encoding is caught and yields an empty string.
 */
internal fun Any?.toJsonString(): String = runCatching {
  getJson().let { Json ->
    Json.encodeToString(JsonElement.serializer(), this.toJsonElement())
  }
}.getOrDefault("")
