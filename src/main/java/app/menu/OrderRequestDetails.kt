package app.menu

import ji.c_2

/**
 * All three fields are required strings; nothing here parses them.
 */
data class OrderRequestDetails(
    @c_2("OrderedForTime")
    val orderedForTime: String,
    @c_2("DayOfWeek")
    val dayOfWeek: String,
    @c_2("ServiceType")
    val serviceType: String
)
