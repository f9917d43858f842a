/*
 * Groups a request config, coordinate, metric and location records, two untyped lists and a token,
 * each of them nullable.
 */
package com.alvotia.internal

import java.util.ArrayList

public data class SettingsBundle(
    val settings: HttpRequestConfig?,
    val session: CoordinateRecord?,
    val events: ArrayList<Any?>?,
    val state: MetricSample?,
    val pendingItems: ArrayList<Any?>?,
    val clock: LocationFix?,
    val token: String?
)
