/*
 * Models delivery feedback answers as name/value string pairs. Each subtype fixes the name and
 * turns its rating or comment flag into the value. The three rating types reject out-of-range
 * numbers at construction with IllegalArgumentException.
 */
package orders.tracking.feedback

sealed class DeliveryFeedback private constructor(
    val name: String,
    val value: String,
) {
    data class EmojiDeliveryRating(
        val emojiRating: Int,
    ) : DeliveryFeedback("delivery", emojiRating.toString()) {

        init {
            // Only 3, 4 or 5 pass: EmojiDeliveryRating(2) throws, while EmojiDeliveryRating(4)
            // yields name "delivery" and value "4".
            require(emojiRating in 3..5) { "Delivery must be the emoji rating between 3 and 5" }
        }
    }

    data class StarDeliveryRating(
        val starRating: Int,
    ) : DeliveryFeedback("deliveryStar", starRating.toString()) {

        init {
            require(starRating in 1..5) { "Delivery must be the star rating between 1 and 5" }
        }
    }

    data class FoodQuality(
        val rating: Int,
    ) : DeliveryFeedback("foodQuality", rating.toString()) {
        init {
            require(rating in 1..5) { "Food quality must be the star rating between 1 and 5" }
        }
    }

    data class Comment(
        private val hasComment: Boolean,
    ) : DeliveryFeedback("comment", if (hasComment) "inputted" else "blank")
}
