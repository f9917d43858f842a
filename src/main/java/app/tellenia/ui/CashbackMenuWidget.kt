/*
 * Renders a tappable card row with a cashback icon and section title, followed by a composable
 * supplied by the caller that is pushed to the trailing edge. The caller provides both the
 * trailing content and the click action. The widget only lays them out inside the themed border,
 * background and padding.
 */
package app.tellenia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources5.PieImageIds
import rewards2.RewardsResourceIds
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues

@Composable
fun CashbackMenuWidget(
  formattedText: @Composable () -> Unit,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Padding is applied before clickable, so the horizontal margin stays outside the touch area.
  // The test tag lets UI tests find the whole card.
  Box(
    modifier =
      modifier
        .padding(horizontal = ThemeValues.spacings.small)
        .wrapContentHeight()
        .clickable(onClick = { onClick() })
        .testTag("CASHBACK__MENU_WIDGET_TEST_TAG"),
    contentAlignment = Alignment.TopStart,
  ) {
    Row(
      modifier =
        Modifier.border(1.dp, ThemeValues.colors.outline, ThemeValues.shapes.medium)
          .background(ThemeValues.colors.surface)
          .padding(ThemeValues.spacings.medium),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      // The icon is decorative, so it has no content description. Its size reuses a spacing value
      // from the theme.
      Image(
        painter = painterResource(PieImageIds.img_pie_brirotix_cashback),
        contentDescription = null,
        modifier = Modifier.size(ThemeValues.spacings.contentPadding),
      )
      Text(
        text = stringResource(RewardsResourceIds.rewards_shared_cashback_section_title),
        modifier = Modifier.padding(start = ThemeValues.spacings.medium),
        color = ThemeValues.colors.onSurface,
        textAlign = TextAlign.End,
        style = ThemeValues.typography.bodyMedium,
      )
      // With weight 1f, the spacer takes all width left after the icon and title, so formattedText
      // sits flush at the end whatever its length.
      Spacer(Modifier.weight(1f))
      formattedText()
    }
  }
}

@Preview
@Composable
private fun CashbackMenuWidgetPreview() {
  JetBridgeTheme(true) {
    // The preview uses a fixed "5.00" text in the trailing slot and a click that does nothing.
    CashbackMenuWidget(
      formattedText = { Text(text = "5.00") },
      onClick = {},
    )
  }
}
