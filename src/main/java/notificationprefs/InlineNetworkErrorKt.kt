/*
 * Shows an inline alert row, an icon and a message in the alert colour, when `showError` is true.
 * Otherwise it shows a fixed-size spacer. The private preview renders the error state inside the
 * app theme.
 */
package notificationprefs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import strings.NotificationPrefsStringIds

/**
 * The caller's modifier gets equal start and end padding of `horizontalPadding`, and
 * `iconModifier` is extended with `size(iconSize)`. By default the icon size and the padding both
 * use `defaultSpacing`, and the gap between icon and text is `itemGap`.
 */
@Composable
public fun InlineNetworkError(
  showError: Boolean,
  modifier: Modifier = Modifier,
  iconModifier: Modifier = Modifier,
  horizontalPadding: Dp = JetThemeValues.spacings.defaultSpacing,
  spacing: Dp = JetThemeValues.spacings.itemGap,
  iconSize: Dp = JetThemeValues.spacings.defaultSpacing,
) {
  if (showError) {
    Row(
      modifier = modifier.padding(start = horizontalPadding, end = horizontalPadding),
      horizontalArrangement = Arrangement.spacedBy(spacing),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The null content description leaves the icon unannounced, so the text carries the meaning.
      Icon(
        imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_alert_info_alert_circle),
        contentDescription = null,
        modifier = iconModifier.size(iconSize),
        tint = JetThemeValues.colors.alertForeground,
      )
      Text(
        text = stringResource(NotificationPrefsStringIds.notification_preferences_one_app_error_message),
        modifier = Modifier.testTag("inline_network_error_text"),
        color = JetThemeValues.colors.alertForeground,
        style = JetThemeValues.typography.bodyText,
      )
    }
  } else {
    // Keeps the layout space when there is no error to show
    Spacer(modifier = Modifier.size(JetThemeValues.spacings.spacerSize))
  }
}

@Composable
private fun NetworkErrorPreview() {
  // Dark theme is on, so the preview shows the alert colours against the dark screen background.
  JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
    Column(
      modifier = Modifier
        .background(JetThemeValues.colors.screenBackground),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Only the error branch is previewed, with every size left at its theme default.
      InlineNetworkError(showError = true)
    }
  }
}
