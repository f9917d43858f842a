/*
 * Composables for horizontal rules spaced by theme values. There is a plain divider and a row that
 * centers a caption between two such dividers. Both take their spacing and text styling from
 * JetThemeValues.
 */
package app.passwordless

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Padding puts the theme's horizontal inset on each side and the theme gap above and below the
 * line.
 */
@Composable public fun HorizontalDivider(modifier: Modifier = Modifier) {
  val dimensions = JetThemeValues.spacings
  Divider(
    modifier = modifier.padding(horizontal = dimensions.horizontalInset, vertical = dimensions.gap)
  )
}

@Composable private fun HorizontalDividerPreview() {
  JetBridgeTheme(true) {
    HorizontalDivider()
  }
}

/**
 * The row fills the width and centers its children vertically. The caption uses the theme's
 * divider color and text style.
 */
@Composable public fun HorizontalDividerWithText(text: UiText, modifier: Modifier = Modifier) {
  Row(
    modifier = modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.SpaceBetween
  ) {
    // Both dividers have weight 1, so they share the width left after the text equally and keep it
    // centered. The space between each line and the text is the inset plus the gap.
    HorizontalDivider(modifier = Modifier.weight(1f))

    Text(
      text = text.asString(),
      modifier = Modifier.padding(horizontal = JetThemeValues.spacings.gap),
      color = JetThemeValues.colors.dividerTextColor,
      style = JetThemeValues.typography.dividerTextStyle
    )

    HorizontalDivider(modifier = Modifier.weight(1f))
  }
}
