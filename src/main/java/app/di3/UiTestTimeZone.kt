/*
 * Each read returns whatever zoneSupplier gives, which by default is the system zone.
 */
package app.di3

import java.time.ZoneId

internal object UiTestTimeZone {

    private var zoneSupplier: () -> ZoneId = { ZoneId.systemDefault() }

    val zoneId: ZoneId
        get() = zoneSupplier()
}
