package com.sendbird.android.auth.internal.utils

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
