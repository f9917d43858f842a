/*
 * Parses the status's current due date and reports true when it falls today or tomorrow in the
 * status's time zone, judged against the DateProvider. A null or unparseable due date reaches both
 * checks as 0.
 */
package app.orders.usecase

import app.basket5.OrderStatusInfo
import app.data.TimestampFormatter
import app.datetime2.DateProvider

class OrderStatusTimeChecker(
    private val dateResolver: TimestampFormatter,
    private var timer: DateProvider,
    private val safelyParseStringDateUseCase: SafelyParseStringDateUseCase,
) {
    fun isStatusOutdated(statusInfo: OrderStatusInfo): Boolean {
        val dueDate = safelyParseStringDateUseCase.parseDateSafely(statusInfo.currentDueDate)
        val location = statusInfo.timeZone
        return dateResolver.isToday(dueDate, location, timer) || dateResolver.isTomorrow(
            dueDate,
            location,
            timer,
        )
    }
}
