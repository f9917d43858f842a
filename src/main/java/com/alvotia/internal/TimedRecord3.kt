/*
 * Pairs a JSON payload with an optional start time and end time, each stored as a Long.
 */
package com.alvotia.internal

import org.json.JSONObject

public data class TimedRecord3(
    val payload: JSONObject?,
    val startTime: Long?,
    val endTime: Long?
)
