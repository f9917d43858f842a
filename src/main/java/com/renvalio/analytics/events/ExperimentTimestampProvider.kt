/*
 * Returns the current time as a string in two ways: java.time ISO format with the device's own
 * offset, or whatever DateFormatter.utcNow() yields.
 */
package com.renvalio.analytics.events

import app.datetime2.DateFormatter
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class ExperimentTimestampProvider {
    // ISO 8601 timestamp with offset.
    fun provideExperimentV2Timestamp(): String {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.now())
    }

    fun provideExperimentV3Timestamp(): String {
        return DateFormatter.utcNow()
    }
}
