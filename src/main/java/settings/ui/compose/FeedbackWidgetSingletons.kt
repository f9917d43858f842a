/*
 * Holds a composable lambda showing FeedbackWidget inside a Surface with an empty callback.
 */
package settings.ui.compose

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object FeedbackWidgetSingletons {
  val feedbackWidgetLambda:
    @Composable
    (() -> Unit) = {
    Surface { FeedbackWidget({ }) }
  }
}
