/*
 * Renders a receipt header row. A weighted left column shows the restaurant name and an
 * order-number line, and a 48dp logo on the right is loaded asynchronously from the model's URL.
 * Tapping the logo runs the model's image action with the current Android context. A preview
 * renders it inside the theme with models supplied by a preview provider.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.linkify.insertZeroWidthSpaces
import app.preview.orders2.OrderSheetPreviewProvider
import app.receipt.ReceiptUiModel
import app.resources3.DrawableResources
import app.strings.OrderSummaryStrings
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import coil3.compose.AsyncImage

@Composable
public fun ReceiptHeader(
  uiModel: ReceiptUiModel,
  modifier: Modifier = Modifier,
  style: TextStyle = JetThemeValues.typography.title,
) {
  // The same shape feeds both border and clip, so the outline follows the clipped corners of the
  // logo.
  val shape = JetThemeValues.shapes.rounded
  // This is resolved here because stringResource is composable and cannot be called inside the
  // non-composable semantics block below.
  val contentDescriptionOrderNumber = stringResource(OrderSummaryStrings.order_summary_content_order_number)
  Row(
      modifier = modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.gap),
      verticalAlignment = Alignment.Top,
  ) {
    // weight(1F) gives the text column all width left after the fixed-size logo, so long names
    // wrap instead of pushing the logo out of the row.
    Column(
        modifier = Modifier.weight(1F),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      Text(
          modifier = Modifier.testTag("receipt_restaurant_name"),
          color = JetThemeValues.colors.contentDefault,
          style = style,
          text = uiModel.restaurantName,
      )
      Text(
          modifier = Modifier
              .semantics {
                // This description is what accessibility services receive. It takes the label and
                // the order number passed through insertZeroWidthSpaces, while the visible text
                // shows the number unchanged.
                contentDescription = "$contentDescriptionOrderNumber ${uiModel.orderNumber.insertZeroWidthSpaces()}"
              }
              .testTag("receipt_order_number"),
          color = JetThemeValues.colors.contentSubdued,
          style = JetThemeValues.typography.body,
          text = "${stringResource(OrderSummaryStrings.order_summary_label_order_number)} ${uiModel.orderNumber}",
      )
    }
    // The context is read during composition because LocalContext.current is unavailable inside
    // the click lambda.
    val context = LocalContext.current
    // The same placeholder drawable appears while loading and on failure, so the slot never
    // renders empty.
    AsyncImage(
        contentDescription = null,
        modifier = Modifier
            .padding(JetThemeValues.spacings.padding())
            .size(48.dp)
            .border(1.dp, JetThemeValues.colors.borderDefault, shape)
            .clip(shape)
            .clickable { uiModel.restaurantImage.action.invoke(context) }
            .testTag("receipt_restaurant_image"),
        error = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
        model = uiModel.restaurantImage.logoUrl,
        placeholder = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
    )
  }
}

@Preview
@Composable
private fun ReceiptHeaderPreview(
  @PreviewParameter(OrderSheetPreviewProvider::class) uiModel: ReceiptUiModel.ReceiptOverviewUiModel,
) {
  // The background keeps the preview from rendering on a transparent canvas.
  JetBridgeTheme(true) {
    ReceiptHeader(
        modifier = Modifier.background(JetThemeValues.colors.backgroundDefault),
        uiModel = uiModel,
    )
  }
}
