package app.rating.state

/**
 * One day of a restaurant's opening times; [isClosed] when it has no time slots.
 */
data class DailyOpeningInfo(
    val dayName: String,
    val times: List<OpeningTimeSlot>,
    val isToday: Boolean,
    val isClosed: Boolean,
    val isClicked: Boolean,
)

/** One opening range, local times such as "11:30". */
data class OpeningTimeSlot(
    val openTime: String,
    val closeTime: String,
)
