package listeners2

import app.messageform.BaseMessage
import app.messageform.FeedbackRating

/**
 * Functional interface, so a lambda can be passed for rating callbacks.
 */
fun interface RatingListener {
    /**
     * Notify listener when rating is submitted
     * @param [message] the message that has been rated
     * @param [rating] the rating submitted
     */
    fun onRatingSubmitted(
        message: BaseMessage,
        rating: FeedbackRating
    )
}
