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
