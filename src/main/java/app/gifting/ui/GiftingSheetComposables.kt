package app.gifting.ui

import androidx.compose.runtime.Composable
import app.gifting.R
import app.linkify.UiText

/** Ready-made gifting success sheets: one with resource texts, one with literal texts. */
object GiftingSheetComposables {
  val resourceSheetLambda =
    @Composable {
      // Secondary click does nothing here or in the literal sheet below.
      GiftingSuccessBottomSheet(
        title = title,
        subtext = UiText.fromRes(R.string.gifting_header_modal_bottom_sheet),
        buttonText = UiText.fromRes(R.string.gifting_button_modal_bottom_sheet),
        buttonIconName = "brirotix-house",
        onSecondaryClick = {},
      )
    }

  /**
   * The button label is a fixed literal, so unlike the resource sheet it does not follow the
   * locale.
   */
  val literalSheetLambda =
    @Composable {
      GiftingSuccessBottomSheet(
        title = title,
        subtext = body,
        buttonText = UiText.fromString("Start saving"),
        buttonIconName = "brirotix-house",
        onSecondaryClick = {},
      )
    }
}
