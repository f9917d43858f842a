/*
 * Helpers for building request strings and reading responses. They append optional parts, decode
 * gzip bodies, build query strings, pick a default websocket URL, and URL-encode values with
 * UTF-8.
 */
package com.sendbird.android.auth.internal.utils

import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.zip.GZIPInputStream

internal fun StringBuilder.appendIfNotNull(argument: Any?, fullText: (Any?) -> String) {
    if (argument != null) {
        append(fullText(argument))
    }
}

internal fun ByteArray.gunzip(): String? {
    return try {
        // Any failure while inflating or reading, such as input that is not gzip, returns null
        // instead of throwing.
        GZIPInputStream(ByteArrayInputStream(this)).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}

internal fun Map<String, String>.toQueryString(): String {
    // Keys and values are joined unencoded, so {a=1, b=2} becomes "a=1&b=2".
    return entries.joinToString("&") { "${it.key}=${it.value}" }
}

internal fun String?.buildWebSocketUrl(appId: String): String {
    return this ?: "wss://ws-${appId}.sendbird.com"
}

internal fun String?.urlEncode(): String? {
    return if (this != null) {
        try {
            URLEncoder.encode(this, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            null
        }
    } else null
}

internal fun Collection<String>?.encodeAndJoin(): String? {
    // A null collection gives null, and items whose encoding fails are dropped rather than failing
    // the join.
    return this?.mapNotNull { it.urlEncode() }?.joinToString(",")
}
