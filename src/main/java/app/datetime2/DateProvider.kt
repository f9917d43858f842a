/*
 * Defines how the app obtains "today" and converts epoch millis to calendar dates in a named zone.
 * Its companion holds a swappable factory that by default yields a provider with a fixed date and
 * zone.
 */
package app.datetime2

import java.time.LocalDate

interface DateProvider {
    fun todayIn(timezone: String): LocalDate
    fun dateFromMillis(dateInMillis: Long, timezone: String): LocalDate
    fun getTimezoneId(): String

    companion object {
        /**
         * This is mutable and read on every call. DateProviderFactory uses it only during UI test
         * runs, so tests can replace it before providers are created.
         */
        var factory: () -> DateProvider = { createFixed() }

        private fun createFixed(): DateProvider = object : DateProvider {
            override fun getTimezoneId(): String = "Europe/London"
            override fun todayIn(timezone: String): LocalDate = LocalDate.of(2018, 10, 20)
            override fun dateFromMillis(dateInMillis: Long, timezone: String): LocalDate {
                return LocalDate.of(2018, 10, 20)
            }
        }
    }
}
