package menu.productdetails.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.JetBridgeTheme
import theme.JetTheme

/**
 * Displays deposit information as a clickable row with an info icon.
 *
 * @param depositText The text to display for the deposit value
 * @param onDepositClicked Callback for when the user clicks on the deposit section
 * @param modifier Modifier to apply to the component
 */
@Composable
fun Deposit(
  depositText: String,
  onDepositClicked: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The caller's modifier comes first, ahead of the modifiers added here, so the test tag always
  // ends the chain.
  val itemModifier = modifier.padding(top = JetTheme.spacings.small.size).fillMaxWidth()
    .clickable(onClick = onDepositClicked)
    .testTag("PRODUCT_DETAILS_DEPOSIT_TAG")

  Row(
    modifier = itemModifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Long deposit text is cut to one line with an ellipsis rather than wrapping.
    Text(
      text = depositText,
      color = JetTheme.colors.contentSubdued,
      style = JetTheme.typography.caption,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
    // Decorative: a null contentDescription keeps it out of accessibility; tinted with the same
    // colour as the text so both match.
    Image(
      painter = painterResource(id = app.resources.DrawableIds.ic_pie_alert_info_alert_circle),
      contentDescription = null,
      modifier = Modifier.padding(start = JetTheme.spacings.small.size).size(14.dp),
      colorFilter = ColorFilter.tint(color = JetTheme.colors.contentSubdued),
    )
  }
}

/**
 * Design-time preview only; private, so it is not callable from other files.
 */
@Preview
@Composable
private fun DepositPreview() {
  JetBridgeTheme {
    Deposit(
      depositText = "Plus 40,00 kr bottle deposit",
      onDepositClicked = {},
      modifier = Modifier.background(JetTheme.colors.background)
    )
  }
}
