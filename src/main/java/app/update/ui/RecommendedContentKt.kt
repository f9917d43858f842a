/*
 * Builds the recommended-update dialog body in the same padded, start-aligned column layout as the
 * forced variant. It shows the recommend-update message instead and offers no website action. The
 * actions depend on inCar, and each result is handed back through the caller's callbacks.
 */
package app.update.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.resources3.DrawableResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import strings.OfflineStrings

@Composable
fun RecommendedContent(
  @DrawableRes logo: Int,
  inCar: Boolean,
  onCancel: () -> Unit,
  onUpgrade: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier
      .fillMaxWidth()
      .padding(JetThemeValues.spacings.contentPadding),
    verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
    horizontalAlignment = Alignment.Start,
  ) {
    Logo(logo)
    Heading()
    Prompt(OfflineStrings.dialog_message_recommend_update)
    // Both branches end in onCancel, so the dialog can always be dismissed: in a car through the
    // acknowledge button alone, otherwise through a cancel button beside the upgrade button.
    if (inCar) {
      SubPrompt(OfflineStrings.dialog_message_in_car_prompt)
      AcknowledgeButton(onCancel)
    } else {
      UpgradeButton(onUpgrade)
      CancelButton(onCancel)
    }
  }
}

@Preview
@Composable
private fun RecommendedContentPreview() {
  // Renders only the non-car branch, with no-op callbacks.
  JetBridgeTheme(userInfo = true) {
    RecommendedContent(
      logo = DrawableResources.jet_logo_just_eat,
      inCar = false,
      onCancel = {},
      onUpgrade = {},
    )
  }
}
