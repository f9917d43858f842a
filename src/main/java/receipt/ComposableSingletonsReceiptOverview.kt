/*
 * Holds one composable lambda that renders the link label for opening the detailed receipt, drawn
 * as caption text in the theme's link color with an underline.
 */
package receipt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import strings.OrderSummaryStrings
import app.theme3.ThemeValues

internal object ComposableSingletonsReceiptOverviewKt {
    /**
     * The RowScope receiver means this can only be invoked inside a Row; UI tests find it by the
     * tag "order_overview_open_receipt".
     */
    val openReceiptLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(OrderSummaryStrings.order_summary_receipt_open_detailed_receipt_link_label),
            Modifier.testTag("order_overview_open_receipt"),
            style = ThemeValues.typography.caption.copy(
                color = ThemeValues.colors.link,
                textDecoration = TextDecoration.Underline
            )
        )
    }
}
