/*
 * Holds one weekday's opening data read from JSON: its time ranges, a base working time in minutes
 * and an optional order-time schedule. These four fields are compared, hashed and printed.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class Schedule(
    @SerializedName("DayOfWeek") val dayOfWeek: String,
    @SerializedName("Times") val times: List<TimeRange2>,
    @SerializedName("BaseWorkingTimeMinutes") val baseWorkingTimeMinutes: Int,
    @SerializedName("OrderTimeSchedule") val orderTimeSchedule: List<OrderTimeScheduleItem>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Schedule) {
            return false
        }
        if (this.dayOfWeek != other.dayOfWeek) {
            return false
        }
        // Lists match only when they hold equal items in the same order; a null orderTimeSchedule
        // equals only another null.
        if (this.times != other.times) {
            return false
        }
        if (this.baseWorkingTimeMinutes != other.baseWorkingTimeMinutes) {
            return false
        }
        if (this.orderTimeSchedule != other.orderTimeSchedule) {
            return false
        }
        return true
    }

    /**
     * The Int minutes hash to themselves, so 30 base minutes add 30 after the prior total is
     * multiplied by 31.
     */
    override fun hashCode(): Int {
        return 31 * (31 * (31 *
                dayOfWeek.hashCode() + times.hashCode()) + baseWorkingTimeMinutes.hashCode()) + (orderTimeSchedule?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Schedule(dayOfWeek=" + this.dayOfWeek + ", times=" + this.times + ", baseWorkingTimeMinutes=" + this.baseWorkingTimeMinutes + ", orderTimeSchedule=" + this.orderTimeSchedule + ')'
    }
}
