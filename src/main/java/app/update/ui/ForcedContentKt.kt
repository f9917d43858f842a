/*
 * Builds the forced-update dialog body as a full-width, padded, start-aligned column. The column
 * holds the logo, the heading and the forced-update message, followed by actions chosen by inCar.
 * The composable keeps no state of its own, and every outcome goes back to the caller through the
 * three callbacks.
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
fun ForcedContent(
  @DrawableRes logo: Int,
  inCar: Boolean,
  onWebsite: () -> Unit,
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
    Prompt(OfflineStrings.dialog_message_forced_update)
    // In a car the only action is an acknowledgement routed to onCancel; outside a car there is no
    // cancel action at all, only the upgrade and website buttons.
    if (inCar) {
      SubPrompt(OfflineStrings.dialog_message_in_car_prompt)
      AcknowledgeButton(onCancel)
    } else {
      UpgradeButton(onUpgrade)
      WebsiteButton(onWebsite)
    }
  }
}

@Preview
@Composable
private fun ForcedContentPreview() {
  // Renders only the non-car branch, with no-op callbacks.
  JetBridgeTheme(userInfo = true) {
    ForcedContent(
      logo = DrawableResources.jet_logo_just_eat,
      inCar = false,
      onWebsite = {},
      onCancel = {},
      onUpgrade = {},
    )
  }
}
