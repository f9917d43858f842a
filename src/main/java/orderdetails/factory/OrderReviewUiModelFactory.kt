/*
 * Turns an Order into the review section model, or null when the order has not been reviewed. make
 * copies the reviewer name and comments, formats the review date in the consumer's time zone, and
 * builds a two-entry score list. The second entry's title and emoji flag depend on whether the
 * order is a delivery or a collection and on the emoji delivery-time rating feature.
 */
package orderdetails.factory

import androidx.annotation.StringRes
import app.datetime2.DateParser
import app.features3.OrdersReviewEmojiDeliveryTimeRatingFeature
import app.data.TimestampFormatter
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import app.basket5.Order
import app.basket5.Scores
import app.resources.orders.OrdersStrings
import app.order.model.OrderReviewUiModel
import app.order.model.OrderReviewUiModel.ReviewCategory
import app.order.model.OrderReviewUiModel.ReviewScoreUiModel

class OrderReviewUiModelFactory(
    private val dateResolver: TimestampFormatter,
    private val emojiDeliveryTimeRatingFeature: OrdersReviewEmojiDeliveryTimeRatingFeature,
) {

    /**
     * Whenever reviewInfo.isReviewed is false this returns null. It suspends because mapping the
     * scores queries the feature flag.
     */
    suspend fun make(order: Order): OrderReviewUiModel? =
        if (order.reviewInfo.isReviewed) {
            OrderReviewUiModel(
                reviewerName = order.reviewInfo.reviewerGivenName,
                reviewDate = formatReviewDate(order.reviewInfo.reviewDate, order.consumerInfo.timeZone),
                scores = mapScores(order.information.isForDelivery, order.reviewInfo.scores),
                comments = order.reviewInfo.comments
            )
        } else {
            null
        }

    /**
     * The date string is first parsed to epoch milliseconds and then formatted as a long date in
     * the given zone. The same instant can therefore fall on a different calendar day for
     * consumers in different time zones.
     */
    private fun formatReviewDate(reviewDate: String, timeZone: String): String {
        val date = DateParser.parseToEpochMillis(reviewDate)
        return dateResolver.formatLongDate(date, timeZone)
    }

    @StringRes
    private suspend fun getTitleForCategory(isForDelivery: Boolean): Int = if (isForDelivery) {
        if (isEmojiRatingEnabled()) {
            OrdersStrings.orders_review_delivery
        } else {
            OrdersStrings.orders_review_order_delivery_time
        }
    } else {
        OrdersStrings.orders_review_order_collection_experience_title
    }

    private suspend fun isEmojiRatingEnabled(): Boolean =
        emojiDeliveryTimeRatingFeature.isFeatureEnabledSafe()

    /**
     * The list always has quality first, then delivery or collection. A null Scores turns both
     * values into 0F.
     */
    private suspend fun mapScores(isForDelivery: Boolean, scores: Scores?): PersistentList<ReviewScoreUiModel> = persistentListOf(
        ReviewScoreUiModel(
            ReviewCategory.OrderQuality(OrdersStrings.orders_review_order_quality_title),
            scores?.quality ?: 0F
        ),
        ReviewScoreUiModel(
            ReviewCategory.DeliveryCollectionExperience(getTitleForCategory(isForDelivery), isEmojiRatingEnabled()),
            scores?.delivery ?: 0F
        )
    )
}
