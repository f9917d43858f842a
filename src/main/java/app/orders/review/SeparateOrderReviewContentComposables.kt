/*
 * Provides two composable lambdas that render SeparateOrderReviewContent with the same ratings of
 * 4 for quality and 3 for experience.
 */
package app.orders.review

import androidx.compose.runtime.Composable
import app.order.model.ReviewFormUiModel

object SeparateOrderReviewContentComposables {

    val separateOrderReviewContentDefaultLambda: @Composable () -> Unit = {
        SeparateOrderReviewContent(
            uiModel = ReviewFormUiModel(
                qualityRating = 4f,
                experienceRating = 3f,
            ),
        )
    }
    /**
     * Differs from the default lambda only by setting showComments to true, so the two cases can
     * be compared.
     */
    val separateOrderReviewContentAlternateLambda: @Composable () -> Unit = {
        SeparateOrderReviewContent(
            uiModel = ReviewFormUiModel(
                qualityRating = 4f,
                experienceRating = 3f,
                showComments = true,
            ),
        )
    }
}
