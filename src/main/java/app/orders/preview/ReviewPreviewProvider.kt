/*
 * Supplies one sample order review for previews, built again each time values is read. The review
 * holds a reviewer name, a date string, a comment and two category scores kept in a persistent
 * immutable list.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderReviewUiModel
import app.order.model.OrderReviewUiModel.ReviewCategory.DeliveryCollectionExperience
import app.order.model.OrderReviewUiModel.ReviewCategory.OrderQuality
import app.order.model.OrderReviewUiModel.ReviewScoreUiModel
import app.resources.orders.OrdersStrings
import kotlinx.collections.immutable.persistentListOf

class ReviewPreviewProvider : PreviewParameterProvider<OrderReviewUiModel> {

    /**
     * The order-quality category scores 3f and the delivery-or-collection category scores 5f. Both
     * titles come from OrdersStrings, and the other texts are literal strings.
     */
    override val values: Sequence<OrderReviewUiModel>
        get() = sequenceOf(
            OrderReviewUiModel(
                reviewerName = "Jordan",
                reviewDate = "Saturday, 1 January 2023",
                scores = persistentListOf(
                    ReviewScoreUiModel(
                        category = OrderQuality(
                            title = OrdersStrings.orders_review_order_quality_title
                        ),
                        score = 3f
                    ),
                    ReviewScoreUiModel(
                        category = DeliveryCollectionExperience(
                            title = OrdersStrings.orders_review_order_delivery_time
                        ),
                        score = 5f
                    )
                ),
                comments = "The food was very delicious and the delivery was so quick it came earlier than expected."
            )
        )
}
