/*
 * Holds a set of header image references tied to a start time and an end time from JSON; the times
 * are kept as text and are not parsed here.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class ScheduledHeader(
    @SerializedName("StartTime") val startTime: String,
    @SerializedName("EndTime") val endTime: String,
    @SerializedName("ImageRefs") val imageRefs: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScheduledHeader) {
            return false
        }
        if (this.startTime != other.startTime) {
            return false
        }
        if (this.endTime != other.endTime) {
            return false
        }
        // imageRefs compares as an ordered list, so the same references in another order make two
        // headers unequal.
        if (this.imageRefs != other.imageRefs) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return 31 * (31 *
                startTime.hashCode() + endTime.hashCode()) + imageRefs.hashCode()
    }

    override fun toString(): String {
        return "ScheduledHeader(startTime=" + this.startTime + ", endTime=" + this.endTime + ", imageRefs=" + this.imageRefs + ')'
    }
}
