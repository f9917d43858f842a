/*
 * Holds ready-made composable lambdas that render ServiceFeeInfoBottomSheet with fixed sample
 * text, once standalone and once as ColumnScope content, plus an empty screen lambda.
 */
package app.basket.fees

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import servicefee.ServiceFeeUiModel
import app.linkify.UiText

internal object ComposableSingletons {
  val previewContent: @Composable () -> Unit = {
    ServiceFeeInfoBottomSheet(
      ServiceFeeUiModel("Service Info", UiText.fromString("Text explaining things.")),
    )
  }

  /**
   * Same sample as previewContent, but with a ColumnScope receiver so it fits column-scoped
   * content slots.
   */
  val modalSheetContent: @Composable ColumnScope.() -> Unit = {
    ServiceFeeInfoBottomSheet(
      ServiceFeeUiModel("Service Info", UiText.fromString("Text explaining things.")),
    )
  }

  // Screen content behind the modal bottom sheet, intentionally empty
  val modalScreenContent: @Composable () -> Unit = {
  }
}
