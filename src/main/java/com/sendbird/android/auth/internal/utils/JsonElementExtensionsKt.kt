/*
 * Bridges Gson trees to HTTP request bodies and to typed Kotlin values, serializing through the
 * shared GsonHolder.gson instance. Each as…OrNull accessor calls the matching Gson getter and
 * turns the exception raised for a mismatched element into a debug log line and a null result.
 */
package com.sendbird.android.auth.internal.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import app.serializer.GsonHolder

import logging.Logger

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The full body is written to the debug log before serialization, and the resulting text is tagged
 * with the media type from JsonMediaTypes.json().
 */
fun JsonElement.toRequestBody(): RequestBody {
    Logger.debug("Request body: $this")
    return GsonHolder.gson.toJson(this).toRequestBody(JsonMediaTypes.json())
}

fun JsonElement.toJsonString(): String {
    Logger.debug("toJson: $this")
    return GsonHolder.gson.toJson(this)
}

/**
 * Any non-object, including JsonNull or a primitive, yields the given default.
 */
fun JsonElement.asJsonObjectOrDefault(default: JsonObject): JsonObject {
    return asJsonObjectOrNull() ?: default
}

fun JsonElement.asJsonObjectOrNull(): JsonObject? {
    try {
        return asJsonObject
    } catch (e: Exception) {
        Logger.debug("Expected [" + JsonObject::class + "] value in " + this + ".")
        return null
    }
}

fun JsonElement.asJsonArrayOrNull(): JsonArray? {
    try {
        return asJsonArray
    } catch (e: Exception) {
        Logger.debug("Expected [" + JsonArray::class + "] value in " + this + ".")
        return null
    }
}

fun JsonElement.asJsonElement(): JsonElement {
    return this
}

fun JsonElement.asStringOrNull(): String? {
    try {
        return asString
    } catch (e: Exception) {
        Logger.debug("Expected [" + String::class + "] value in " + this + ".")
        return null
    }
}

fun JsonElement.asLongOrNull(): Long? {
    try {
        return asLong
    } catch (e: Exception) {
        Logger.debug("Expected [" + Long::class + "] value in " + this + ".")
        return null
    }
}

fun JsonElement.asDoubleOrNull(): Double? {
    try {
        return asDouble
    } catch (e: Exception) {
        Logger.debug("Expected [" + Double::class + "] value in " + this + ".")
        return null
    }
}

fun JsonElement.asFloatOrNull(): Float? {
    try {
        return asFloat
    } catch (e: Exception) {
        Logger.debug("Expected [" + Float::class + "] value in " + this + ".")
        return null
    }
}

/**
 * Gson converts where it can, so the string "42" gives 42 and the number 3.7 gives 3. Only text
 * that does not parse, or a non-primitive, gives null.
 */
fun JsonElement.asIntOrNull(): Int? {
    try {
        return asInt
    } catch (e: Exception) {
        Logger.debug("Expected [" + Int::class + "] value in " + this + ".")
        return null
    }
}

/**
 * A non-boolean primitive is parsed with Boolean.parseBoolean instead of failing, so "yes" or 1
 * gives false, not null.
 */
fun JsonElement.asBooleanOrNull(): Boolean? {
    try {
        return asBoolean
    } catch (e: Exception) {
        Logger.debug("Expected [" + Boolean::class + "] value in " + this + ".")
        return null
    }
}
