package com.sendbird.android.auth.internal.utils

import com.google.gson.JsonElement
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The value under key as an Int; default when the key is absent or its value is not a number.
 */
fun JsonObject.getIntOrDefault(key: String, default: Int): Int =
    try {
        if (has(key)) get(key).asInt else default
    } catch (e: Exception) {
        default
    }

/**
 * The value under key as a Long; default when the key is absent or its value is not a number.
 */
fun JsonObject.getLongOrDefault(key: String, default: Long): Long =
    try {
        if (has(key)) get(key).asLong else default
    } catch (e: Exception) {
        default
    }

/**
 * The value under key as a Boolean; null when the key is absent or its value is not a boolean.
 */
fun JsonObject.getBooleanOrNull(key: String): Boolean? =
    try {
        if (has(key)) get(key).asBoolean else null
    } catch (e: Exception) {
        null
    }

/**
 * The value under key as a Boolean; default when the key is absent or its value is not a boolean.
 */
fun JsonObject.getBooleanOrDefault(key: String, default: Boolean): Boolean =
    try {
        if (has(key)) get(key).asBoolean else default
    } catch (e: Exception) {
        default
    }

/**
 * The value under key as a String; null when the key is absent or its value is JSON null or not a
 * primitive.
 */
fun JsonObject.getStringOrNull(key: String): String? =
    try {
        if (has(key)) get(key).asString else null
    } catch (e: Exception) {
        null
    }

/**
 * The value under key as a String; default when the key is absent or its value is not a string.
 */
fun JsonObject.getStringOrDefault(key: String, default: String): String =
    getStringOrNull(key) ?: default

/**
 * The value under a key the payload always carries, as a String; throws when it is absent.
 */
fun JsonObject.getString(key: String): String = get(key).asString

/**
 * The value under a key the payload always carries, as an Int; throws when it is absent.
 */
fun JsonObject.getInt(key: String): Int = get(key).asInt

/**
 * The value under key as an Int; null when the key is absent or its value is not a number.
 */
fun JsonObject.getIntOrNull(key: String): Int? =
    try {
        if (has(key)) get(key).asInt else null
    } catch (e: Exception) {
        null
    }

/**
 * The value under key as a Long; null when the key is absent or its value is not a number.
 */
fun JsonObject.getLongOrNull(key: String): Long? =
    try {
        if (has(key)) get(key).asLong else null
    } catch (e: Exception) {
        null
    }

/**
 * The object under key; null when the key is absent or its value is not an object.
 */
fun JsonObject.getJsonObjectOrNull(key: String): JsonObject? =
    if (has(key) && get(key).isJsonObject) get(key).asJsonObject else null

/**
 * The object under key; default when the key is absent or its value is not an object.
 */
fun JsonObject.getJsonObjectOrDefault(key: String, default: JsonObject): JsonObject =
    getJsonObjectOrNull(key) ?: default

/**
 * The strings of the array under key; null when the key is absent or its value is not an array.
 */
fun JsonObject.getStringListOrNull(key: String): List<String>? =
    if (has(key) && get(key).isJsonArray) {
        // Elements that are not strings are skipped.
        get(key).asJsonArray.mapNotNull { if (it.isJsonPrimitive && it.asJsonPrimitive.isString) it.asString else null }
    } else {
        null
    }

/**
 * The array under key; default when the key is absent or its value is not an array.
 */
fun JsonObject.getJsonArrayOrDefault(key: String, default: JsonArray): JsonArray =
    if (has(key) && get(key).isJsonArray) get(key).asJsonArray else default

/**
 * The objects of the array under key; null when the key is absent or its value is not an array.
 */
fun JsonObject.getJsonObjectListOrNull(key: String): List<JsonObject>? =
    if (has(key) && get(key).isJsonArray) getJsonObjectListOrDefault(key, emptyList()) else null

/**
 * The objects of the array under key; default when the key is absent or its value is not an array.
 */
fun JsonObject.getJsonObjectListOrDefault(key: String, default: List<JsonObject>): List<JsonObject> =
    if (has(key) && get(key).isJsonArray) {
        // Elements that are not objects are skipped.
        get(key).asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject }
    } else {
        default
    }

/**
 * The entries whose values read as a Long; the others are skipped.
 */
fun JsonObject.toLongMap(): Map<String, Long> =
    entrySet().mapNotNull { (key, value) -> runCatching { key to value.asLong }.getOrNull() }.toMap()

/**
 * Adds value under key unless it is null: numbers, strings, booleans, JSON elements and collections.
 */
fun JsonObject.addIfNotNull(key: String, value: Any?) {
    when (value) {
        null -> Unit
        is Number -> addProperty(key, value)
        is String -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        is JsonElement -> add(key, value)
        is Collection<*> -> add(key, value.toJsonArray())
    }
}

/**
 * Adds the string under key unless it is null or empty.
 */
fun JsonObject.addIfNotEmpty(key: String, value: String?) {
    if (!value.isNullOrEmpty()) addProperty(key, value)
}

/**
 * Adds the collection under key as an array unless it is null or empty.
 */
fun JsonObject.addIfNotEmpty(key: String, value: Collection<*>?) {
    if (!value.isNullOrEmpty()) add(key, value.toJsonArray())
}
