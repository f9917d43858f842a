/*
 * Holds the nullable parts of an HTTP request, with headers kept in insertion order by a
 * LinkedHashMap.
 */
package com.alvotia.internal

import java.util.LinkedHashMap

public data class HttpRequestConfig(
    val url: String?,
    val method: String?,
    val headers: LinkedHashMap<Any?, Any?>?,
    val body: String?,
    val userAgent: String?
)
