package app.datetime2

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * A [DateProvider] that reads dates from the system clock and reports [zoneId],
 * which defaults to [ZoneId.systemDefault], as its timezone.
 */
class SystemDateProvider(private val zoneId: ZoneId = ZoneId.systemDefault()) : DateProvider {

    /**
     * Takes the current instant and converts it, so the date can differ from the device's local
     * date. Unknown zone ids throw.
     */
    override fun todayIn(timezone: String): LocalDate =
        ZonedDateTime.now()
            .withZoneSameInstant(
                ZoneId.of(timezone)
            ).toLocalDate()

    /**
     * The same instant can fall on different dates depending on the zone given.
     */
    override fun dateFromMillis(dateInMillis: Long, timezone: String): LocalDate =
        Instant.ofEpochMilli(dateInMillis)
            .atZone(ZoneId.of(timezone))
            .toLocalDate()

    /**
     * Reports the constructor zone, not any zone passed to the methods above.
     */
    override fun getTimezoneId(): String = zoneId.toString()
}
