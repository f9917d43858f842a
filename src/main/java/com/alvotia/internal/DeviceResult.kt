/*
 * Holds a JSON payload together with a timestamp and a duration in milliseconds.
 */
package com.alvotia.internal

import org.json.JSONObject

internal data class DeviceResult(
    val payload: JSONObject,
    val timestamp: Long,
    val durationMillis: Long
)
