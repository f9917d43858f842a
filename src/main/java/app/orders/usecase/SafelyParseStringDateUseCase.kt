/*
 * Parses a date string with DateParser. It returns 0 for null input, and also returns 0 when
 * parsing throws NumberFormatException, logging that case as a handled exception.
 */
package app.orders.usecase

import app.datetime2.DateParser
import app.logging3.CrashLogger

class SafelyParseStringDateUseCase(
    private val crashLogger: CrashLogger,
) {
    fun parseDateSafely(date: String?): Long {
        try {
            return date?.let { DateParser.parse(it) } ?: 0
        } catch (e: NumberFormatException) {
            crashLogger.logHandledException(Throwable("This is not a number: $date", e))
        }
        return 0
    }
}
