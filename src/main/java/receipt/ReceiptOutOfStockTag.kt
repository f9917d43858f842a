/*
 * Draws a one-line tag that marks a receipt item as out of stock, with an icon followed by text
 * naming the item. A Surface takes the tag shape and background colour, and a Row inside it lays
 * out the icon and the text. Colours, shapes, spacing and type all come from JetThemeValues. A
 * private preview renders the tag with a sample item name.
 */
package receipt

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import strings.OrderSummaryStrings
import app.theme3.JetThemeValues

/**
 * The two preview annotations render the tag once in the default UI mode and once in night mode.
 */
@Preview
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ReceiptItemOutOfStockComponentPreview() = JetBridgeTheme(true) {
    ReceiptOutOfStockTag("Mars bar 55 gr.")
}

@Composable
fun ReceiptOutOfStockTag(
    itemName: String,
    modifier: Modifier = Modifier,
) = Surface(
    modifier = modifier,
    shape = JetThemeValues.shapes.tag,
    color = JetThemeValues.colors.tagBackground,
) {
    // The Row sizes to its content, and the padding comes after the border and background so the
    // inset spacing sits inside the coloured area.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .border(
                width = 1.dp,
                color = JetThemeValues.colors.tagBackground,
                shape = JetThemeValues.shapes.tag,
            )
            .background(
                color = JetThemeValues.colors.tagBackground,
            )
            .padding(
                horizontal = JetThemeValues.spacings.tagHorizontal,
                vertical = JetThemeValues.spacings.tagVertical,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null content description makes screen readers skip the icon and read only the text,
        // and the test tag lets UI tests find the icon.
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_currency_conversion_rate),
            contentDescription = null,
            modifier = Modifier
                .size(14.dp)
                .testTag("ORDER_RECEIPT_OUT_OF_STOCK_TAG_ICON_TAG"),
            tint = JetThemeValues.colors.tagIcon,
        )

        // itemName fills the format argument of the string resource. With maxLines set to 1 and
        // ellipsis overflow, a name too long for the available width is cut with an ellipsis
        // instead of wrapping the tag onto a second line.
        Text(
            text = stringResource(OrderSummaryStrings.order_summary_out_of_stock_tag_view_text, itemName),
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.gap)
                .testTag("ORDER_RECEIPT_OUT_OF_STOCK_TAG_TEXT_TAG"),
            color = JetThemeValues.colors.textDefault,
            style = JetThemeValues.typography.tagText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
