package com.garsatia.core.util

import java.util.Date

/** The device-fingerprint SDK's date conversions. */
object DateUtil {
    fun toMillis(date: Date?): Long? = date?.time

    fun toDate(millis: Long?): Date? = millis?.let { Date(it) }
}
