/*
 * Logs order review analytics: a ReviewOrder event with the restaurant id, order id and both
 * ratings, and a Screen event for the review order screen.
 */
package app.analytics2

import app.basket5.Order
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

class ReviewTracker (private val eventLogger: EventLogger) {

    fun trackReview(order: Order, qualityRating: Float, experienceRating: Float) {

        val restaurantId = order.restaurantInfo.id
        val ratingsList = listOf(qualityRating, experienceRating)
        eventLogger.logEvent(TrackingEvent.builder("ReviewOrder").apply {
            addData("ratingData_trId", restaurantId)
            // average() of 4.0 and 5.0 gives 4.5 as a Double, while the per-rating fields below
            // truncate with toInt, so 4.7 is sent as 4.
            addData("ratingData_avgRating", ratingsList.average())
            addData("ratingData_transactionId", order.id)
            addData("ratingData_foodQualityRating", qualityRating.toInt())
            addData("ratingData_deliveryTimeRating", experienceRating.toInt())
        }.build())
    }

    fun trackReviewScreenViewed() {

        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screen", EventValue.Screen.Name.REVIEW_ORDER)
               .build()
        )
    }
}
