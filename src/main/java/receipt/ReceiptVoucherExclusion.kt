/*
 * Shows a small label stating that an item is excluded from vouchers, drawn as right-aligned text
 * on a tag-shaped background.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import strings.OrderSummaryStrings
import app.theme3.JetThemeValues

@Composable
fun ReceiptVoucherExclusion(
    modifier: Modifier = Modifier,
) {
    val voucherExcludedTag = stringResource(OrderSummaryStrings.order_summary_bottom_sheet_restricted_vouchers_item_excluded_from_voucher)
    // The modifier order matters here: clip comes first so the background follows the tag shape,
    // and padding comes after so the horizontal spacing sits inside the background. Zero vertical
    // padding keeps the label as tall as its text.
    Text(
        text = voucherExcludedTag,
        modifier = modifier
            .clip(JetThemeValues.shapes.tag)
            .background(
                color = JetThemeValues.colors.labelBackground,
            )
            .padding(
                horizontal = JetThemeValues.spacings.gap,
                vertical = 0.dp,
            ),
        color = JetThemeValues.colors.textDefault,
        style = JetThemeValues.typography.labelText,
        textAlign = TextAlign.End,
    )
}
