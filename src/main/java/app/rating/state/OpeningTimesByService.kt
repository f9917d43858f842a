package app.rating.state

import app.ordermethod.OrderType

/**
 * One service's (delivery or collection) opening times for a restaurant, a day each.
 */
data class OpeningTimesByService(
    val restaurantId: Long,
    val orderType: OrderType,
    val dailyOpeningInfos: List<DailyOpeningInfo>,
)
