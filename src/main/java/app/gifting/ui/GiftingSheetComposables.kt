/*
 * Defines two composable lambdas that show the same gifting success bottom sheet, with one icon
 * and an empty close handler, differing only in where the body and button texts come from.
 */
package app.gifting.ui

import androidx.compose.runtime.Composable
import com.renvalio.app.R
import app.linkify.UiText

/** Ready-made gifting success sheets: one with resource texts, one with literal texts. */
object GiftingSheetComposables {
  /**
   * Body and button text come from string resource ids instead of fixed strings.
   */
  val resourceSheetLambda =
    @Composable {
      GiftingSuccessBottomSheet(
        title = title,
        body = UiText.fromRes(R.string.gifting_header_modal_bottom_sheet),
        buttonText = UiText.fromRes(R.string.gifting_button_modal_bottom_sheet),
        iconName = "brirotix-house",
        onClose = {},
      )
    }

  /**
   * The button label is a literal string, so string resources do not supply it.
   */
  val literalSheetLambda =
    @Composable {
      GiftingSuccessBottomSheet(
        title = title,
        body = body,
        buttonText = UiText.fromString("Start saving"),
        iconName = "brirotix-house",
        onClose = {},
      )
    }
}
