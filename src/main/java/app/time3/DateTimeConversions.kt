/*
 * Reports whether a zone's rules use a single fixed offset, and converts an e_2 to an i_2 in an
 * m_2 zone through java.time. Unreadable zone rules give false, and conversion failures are
 * rethrown as DateTimeArithmeticException.
 */
package app.time3

import java.time.DateTimeException
import java.time.ZoneId
import kotlinx.datetime.DateTimeArithmeticException
import app.time3.e_2
import app.time3.i_2
import app.time3.m_2

fun isFixedOffset2(id: ZoneId): Boolean {
    return hasFixedOffsetRules(id)
}

@SuppressWarnings("SwallowedException")
private fun hasFixedOffsetRules(zoneId: ZoneId): Boolean {
    try {
        @Suppress("PlatformExtensionReceiverOfInline")
        return zoneId.rules.isFixedOffset
    } catch (e: ArrayIndexOutOfBoundsException) {
        // Zone rules that cannot be read are treated as not fixed
        return false
    }
}

fun e_2.toLocalDateTimeInZone(timeZone: m_2): i_2 {
    try {
        // java.time throws DateTimeException when the resulting date falls outside LocalDateTime's
        // supported year range.
        return i_2(java.time.LocalDateTime.ofInstant(m(), timeZone.b()))
    } catch (e: DateTimeException) {
        throw DateTimeArithmeticException(e)
    }
}
