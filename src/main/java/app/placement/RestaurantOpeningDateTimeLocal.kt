package app.placement

/** Information about when a closed restaurant will open. */
data class RestaurantOpeningDateTimeLocal(
    val timeLocal: String,
    val dayOfWeek: Weekday,
    val dayOfMonth: Int,
    val month: Int,
    val daysUntilOpen: Int
)
