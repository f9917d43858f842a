/*
 * Reads the device's default zone on every access, so zone changes show up.
 */
package app.di3

import java.time.ZoneId

internal object SystemTimeZone {
    val systemZoneId: ZoneId
        get() = ZoneId.systemDefault()
}
