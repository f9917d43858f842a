/*
 * Provides one composable lambda that renders SeparateOrderReviewModal with a quality rating of 4
 * and an experience rating of 5.
 */
package app.orders.review

import androidx.compose.runtime.Composable
import app.order.model.ReviewFormUiModel

object SeparateOrderReviewModalComposables {

    val separateOrderReviewModalLambda: @Composable () -> Unit = {
        SeparateOrderReviewModal(
            uiModel = ReviewFormUiModel(
                qualityRating = 4f,
                experienceRating = 5f,
            ),
        )
    }
}
