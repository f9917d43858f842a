/*
 * Holds one composable lambda, created once, that shows a visible MapFeedbackButton whose action
 * does nothing.
 */
package welvavex

import androidx.compose.runtime.Composable
import app.order.model.OrderTrackingUiModel

@Suppress("ObjectPropertyNaming")
private object MapFeedbackButtonSingletons {
    val `lambda-1` = @Composable {
        MapFeedbackButton(
            uiModel = OrderTrackingUiModel.WelvaVexUiModel.FeedbackButtonUiModel(
                isVisible = true,
                action = ({})
            )
        )
    }
}
