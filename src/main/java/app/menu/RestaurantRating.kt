/*
 * Holds a store's average star rating and its rating count from JSON, with equality, hash and text
 * form taken over both values.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class RestaurantRating(
    @SerializedName("RatingAverageStars") val ratingAverageStars: Float,
    @SerializedName("RatingCount") val ratingCount: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RestaurantRating) {
            return false
        }
        // compareTo treats NaN as equal to itself and tells 0.0f from -0.0f, which matches how
        // Float.hashCode behaves.
        if (this.ratingAverageStars.compareTo(other.ratingAverageStars) != 0) {
            return false
        }
        if (this.ratingCount != other.ratingCount) {
            return false
        }
        return true
    }

    /**
     * ratingCount hashes as its Long value folded to 32 bits, so a count of 5 adds 5.
     */
    override fun hashCode(): Int {
        return 31 * ratingAverageStars.hashCode() + ratingCount.hashCode()
    }

    override fun toString(): String {
        return "RestaurantRating(ratingAverageStars=" + this.ratingAverageStars + ", ratingCount=" + this.ratingCount + ')'
    }
}
