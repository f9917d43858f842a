/*
 * Measures time against the current clock for date strings parsed by the injected use case:
 * seconds and minutes until a due date, and minutes since a past date. Each result is an integer
 * division of a millisecond difference, so it truncates toward zero and turns negative once the
 * date is on the other side of now.
 */
package order.tracking

import app.datetime2.TimeProvider2
import app.orders.usecase.SafelyParseStringDateUseCase

class OrderDueTimeCalculator(
    private val safelyParseStringDateUseCase: SafelyParseStringDateUseCase,
    private val timeProvider: TimeProvider2
) {
    fun secondsUntilDue(currentDueDate: String?): Long {
        val parsedDate = safelyParseStringDateUseCase.parseDateSafely(currentDueDate)
        val now = timeProvider.currentTimeMillis()
        return (parsedDate - now) / 1000
    }

    /*
        Whole minutes until the due date; leftover seconds are truncated.
     */
    fun minutesUntilDue(currentDueDate: String?): Long {
        return secondsUntilDue(currentDueDate) / 60
    }

    fun minutesSince(date: String?): Long {
        val parsedDate = safelyParseStringDateUseCase.parseDateSafely(date)
        val now = timeProvider.currentTimeMillis()
        // The subtraction runs now minus date, so a date 90 seconds ago gives 1.
        return (now - parsedDate) / 60000 /*milliseconds to minutes*/
    }
}
