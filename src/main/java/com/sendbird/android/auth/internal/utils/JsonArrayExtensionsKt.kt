/*
 * Converts between Gson arrays and Kotlin collections, dropping any element that does not fit the
 * wanted type rather than failing.
 */
package com.sendbird.android.auth.internal.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

fun JsonArray.isNonEmpty(): Boolean {
    return !isEmpty
}

/**
 * Appends to the caller's list and returns that same list, so results can build up across several
 * arrays. A number element passes as its string form, and objects and nulls are skipped.
 */
fun JsonArray.collectJsonStrings(
    destination: MutableList<String>
): MutableList<String> {
    forEach {
        it.asStringOrNull()?.let(destination::add)
    }
    return destination
}

fun JsonArray.collectJsonLongs(
    destination: MutableList<Long>
): MutableList<Long> {
    forEach {
        it.asLongOrNull()?.let(destination::add)
    }
    return destination
}

fun JsonArray.collectJsonObjects(
    destination: MutableList<JsonObject>
): MutableList<JsonObject> {
    forEach {
        it.asJsonObjectOrNull()?.let(destination::add)
    }
    return destination
}

/**
 * Elements of any other type are dropped without notice, so [1, "a", null] becomes [1,"a"].
 */
fun Collection<*>.toJsonArray(): JsonArray {
    return JsonArray().also { array ->
        forEach {
            when (it) {
                is String -> array.add(it)
                is Number -> array.add(it)
                is Char -> array.add(it)
                is Boolean -> array.add(it)
                is JsonElement -> array.add(it)
            }
        }
    }
}

/**
 * Null covers both malformed text and valid JSON whose top level is not an array, such as "{}".
 */
fun String.parseJsonArrayOrNull(): JsonArray? {
    return try {
        JsonParser.parseString(this).asJsonArray
    } catch (_: Exception) {
        null
    }
}
