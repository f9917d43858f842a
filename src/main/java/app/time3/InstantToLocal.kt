/*
 * Converts an e_2 to an i_2 in the given zone by delegating to toLocalDateTimeInZone.
 */
package app.time3

import app.time3.e_2
import app.time3.i_2
import app.time3.m_2

fun e_2.toLocalDateTime(timeZone: m_2): i_2 {
    return toLocalDateTimeInZone(timeZone)
}
