package com.renvalio.analytics.snowplowtracker

import tracking.SelfDescribingEvent

import p61.a_2
import p61.j_2
import p61.m_2

/**
 * The payload must be non-null or this throws. Unknown schemas map to null, and those events are
 * not converted.
 */
private fun SelfDescribingEvent<Map<String, Any?>>.toSnowPlowEvent(): a_2? =
    payload!!.let { data ->
        val category = data.getOrDefault("eventCategory", "").toString()
        // A missing category or action becomes an empty string.
        val action = data.getOrDefault("eventAction", "").toString()
        when (schema) {
            "Screen" -> {
                // "screen" wins over "screenName", and with neither the id is empty.
                val screenId = (data["screen"] ?: data.getOrDefault("screenName", "")).toString()
                j_2(screenId)
            }
            "Simple" -> {
                val label = data["eventExtra"]?.toString()
                m_2(category, action).i(label)
            }
            "Complex", "SimpleV2" -> {
                val label = data["eventLabel"]?.toString()
                // A non-numeric eventValue gives a null value, not an error.
                m_2(category, action)
                    .i(label)
                    .j(data["eventValue"]?.toString()?.toDoubleOrNull())
            }
            else -> null
        }
    }
