/*
 * Copies the response range start and end, unchanged and in that order, into a domain
 * DateTimeRange.
 */
package app.order.mapper

import app.basket5.DateTimeRange
import com.renvalio.ordersapi.data.remote.model.DateTimeRangeResponse

class DateTimeRangeMapper {

    fun mapDateTimeRange(input: DateTimeRangeResponse): DateTimeRange {
        return DateTimeRange(
            input.rangeStart,
            input.rangeEnd
        )
    }
}
