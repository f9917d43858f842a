/*
 * Draws a tappable stamp-card row: five stamp icons, filled up to a given count, followed by a
 * message at the trailing edge. The caller passes the count, the visible text, an accessibility
 * description and the click action. The widget derives which icons are filled from the count. It
 * exposes the description as the state description of the whole card.
 */
package app.tellenia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues
import app.tellenia.ui.WeldeTorResources.contentPadding
import app.tellenia.ui.WeldeTorResources.menuWidgetMinHeight
import app.tellenia.ui.WeldeTorResources.weldeTorFilledIconRes
import app.tellenia.ui.WeldeTorResources.weldeTorIconRes

/**
 * Previews the in-progress state. With filledStamps = 3, the stamps at indices 0, 1 and 2 are
 * filled, and those at 3 and 4 are empty.
 */
@Preview(name = "WeldeTor", group = "Offer Card")
@Composable
fun MenuLandingWeldeTorInProgressPreview() {
  JetBridgeTheme(true) {
    WeldeTorMenuWidget(
      filledStamps = 3,
      text = "2 more orders to go",
      contentDescription = "3 of 5 stamps collected",
      onClick = {},
    )
  }
}

@Composable
fun WeldeTorMenuWidget(
  filledStamps: Int,
  text: String,
  contentDescription: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The 16.dp outer padding comes before clickable, so it is not part of the touch area. The
  // minimum height keeps the card from shrinking below menuWidgetMinHeight when the content is
  // short. Accessibility services read contentDescription as the card's state, since the icons
  // carry none.
  Box(
    modifier =
      modifier
        .padding(horizontal = 16.dp)
        .defaultMinSize(minHeight = menuWidgetMinHeight)
        .wrapContentHeight()
        .clickable(onClick = { onClick() })
        .semantics { stateDescription = contentDescription }
        .testTag("WeldeTorMenuWidgetTestTag"),
    contentAlignment = Alignment.TopStart,
  ) {
    // Every stamp is tinted with the primary color. A filledStamps of zero or less draws all five
    // stamps empty, and five or more draws all five filled.
    Row(
      modifier =
        Modifier.border(1.dp, ThemeValues.colors.outline, ThemeValues.shapes.medium)
          .background(ThemeValues.colors.surface)
          .padding(16.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      // Five stamps, the first filledStamps of them drawn filled.
      repeat(5) { index ->
        Image(
          painter =
            painterResource(
              id = if (index < filledStamps) weldeTorFilledIconRes else weldeTorIconRes
            ),
          contentDescription = null,
          modifier = Modifier.size(contentPadding),
          colorFilter = ColorFilter.tint(ThemeValues.colors.primary),
        )
      }
      // Weight 1f gives the text all width left after the stamps, so End alignment places it
      // against the right edge.
      Text(
        text = text,
        modifier = Modifier.padding(start = 8.dp).weight(1f),
        color = ThemeValues.colors.onSurface,
        textAlign = TextAlign.End,
        style = ThemeValues.typography.bodyLarge,
      )
    }
  }
}
