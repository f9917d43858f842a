package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.ordersummary.ui.shimmerBrush
import app.preview.orders2.OrderSheetPreviewProvider
import app.receipt.ReceiptUiModel
import app.receipt.ReceiptUiModel.ReceiptOverviewUiModel
import app.strings.OrderSummaryStrings
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues

/**
 * Lays out the items list, the total-paid row and a trailing arrow button, in that order; the
 * modifier is applied only to the outer Column, and children use fresh Modifiers.
 */
@Composable
private fun ReceiptOverviewBody(
    uiModel: ReceiptOverviewUiModel,
    modifier: Modifier = Modifier,
    onOpenReceipt: (orderId: String) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The list is always composed; how it behaves on a null or empty receiptItems depends on
        // ReceiptItemsList, while this function only adds the divider below in that case.
        ReceiptItemsList(uiModel)

        // Separate the total from the header when there is no list above it
        if (uiModel.receiptItems.isNullOrEmpty()) {
            // isNullOrEmpty treats a null list and an empty list alike, so both get the divider
            // and the extra 12dp top gap.
            Divider(modifier = Modifier.padding(top = 12.dp))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the label take all space left over by the price texts, pushing the
            // prices to the end of the row.
            Text(
                text = stringResource(OrderSummaryStrings.order_summary_label_total_paid),
                modifier = Modifier
                    .weight(1f)
                    .testTag("order_overview_total_text"),
                color = ThemeValues.colors.content,
                style = ThemeValues.typography.body,
            )
            // The total is struck through whenever isCharged is false, e.g. a total of "12.00"
            // that was not charged is drawn crossed out instead of being hidden.
            Text(
                text = uiModel.total.total,
                modifier = Modifier
                    .padding(start = ThemeValues.spacings.medium)
                    .testTag("order_overview_total_price"),
                color = ThemeValues.colors.content,
                textDecoration = if (!uiModel.total.isCharged) TextDecoration.LineThrough else null,
                textAlign = TextAlign.End,
                style = ThemeValues.typography.body,
            )
            // The membership price is a third text after the total, shown only when the value is
            // non-null; with null the row holds just the label and one price.
            uiModel.total.briroTixMembership?.let { memberPrice ->
                Text(
                    text = memberPrice,
                    modifier = Modifier
                        .padding(start = ThemeValues.spacings.small)
                        .testTag("order_overview_total_jet_plus_price"),
                    color = ThemeValues.colors.content,
                    textAlign = TextAlign.End,
                    style = ThemeValues.typography.body,
                )
            }
        }

        // The click passes this model's orderId to the caller's callback; zero content padding
        // keeps the button from adding space around the icon.
        TextButton(
            onClick = { onOpenReceipt(uiModel.orderId) },
            contentPadding = PaddingValues(0.dp),
        ) {
            // The arrow icon is the button's only content, and it has no content description.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
            )
        }
    }
}

/**
 * Public entry point: any ReceiptUiModel may be passed, and only a ReceiptOverviewUiModel gets the
 * full receipt while every other subtype shows the shimmer skeleton.
 */
@Composable
fun ReceiptOverviewContent(
    uiModel: ReceiptUiModel,
    modifier: Modifier = Modifier,
    onOpenReceipt: (orderId: String) -> Unit,
) {
    if (uiModel is ReceiptOverviewUiModel) {
        // Inside this branch uiModel is smart-cast to ReceiptOverviewUiModel, so Kotlin picks the
        // more specific private overload declared below rather than calling this function again.
        ReceiptOverviewContent(uiModel = uiModel, modifier = modifier, onOpenReceipt = onOpenReceipt)
    } else {
        ReceiptOverviewLoading(modifier)
    }
}

/**
 * Placeholder layout drawn while the receipt is not yet available; it holds no state and takes no
 * data.
 */
@Composable
private fun ReceiptOverviewLoading(
    modifier: Modifier = Modifier,
) {
    // Uses the same background colour and large-vertical, medium-horizontal padding as the loaded
    // content, so the swap keeps the outer spacing; it fills only the width, not the full size.
    Column(
        modifier = modifier
            .background(ThemeValues.colors.background)
            .padding(
                vertical = ThemeValues.spacings.large,
                horizontal = ThemeValues.spacings.medium,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium)
    ) {
        // The header placeholder has two stacked text bars on the left and a 48dp block on the
        // right; that block's background is applied before its padding, so the shimmer covers the
        // 48dp plus extraSmall on each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.background),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
        ) {
            // Left side
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.small)
            ) {
                // Each placeholder bar calls shimmerBrush() separately and is given a fixed width
                // and height.
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .width(250.dp)
                        .background(
                            brush = shimmerBrush(),
                            shape = ThemeValues.shapes.small,
                        )
                )
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(180.dp)
                        .background(
                            brush = shimmerBrush(),
                            shape = ThemeValues.shapes.small,
                        )
                )
            }
            // Right side
            Box(
                modifier = Modifier
                    .background(
                        brush = shimmerBrush(),
                        shape = ThemeValues.shapes.large
                    )
                    .padding(ThemeValues.spacings.extraSmall)
                    .size(48.dp),
            )
        }

        // The second row stands in for a line with a wide text bar and a short 68dp bar at the
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
        ) {
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .width(230.dp)
                    .weight(1f)
                    .background(
                        brush = shimmerBrush(),
                        shape = ThemeValues.shapes.small,
                    )
            )
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .width(68.dp)
                    .background(
                        brush = shimmerBrush(),
                        shape = ThemeValues.shapes.small,
                    )
            )
        }

    }
}

/**
 * Runs each ReceiptUiModel from the preview provider through the public dispatcher, so a model
 * that is not a ReceiptOverviewUiModel previews as the loading skeleton.
 */
@Composable
private fun ReceiptOverviewPreview(
    @PreviewParameter(OrderSheetPreviewProvider::class) uiModel: ReceiptUiModel,
) {
    JetBridgeTheme(true) {
        ReceiptOverviewContent(uiModel = uiModel, onOpenReceipt = { uiModel.orderNumber })
    }
}

/**
 * Loaded layout: stacks the header, refund section and body with medium spacing, and fills the
 * whole available size.
 */
@Composable
private fun ReceiptOverviewContent(
    uiModel: ReceiptOverviewUiModel,
    modifier: Modifier = Modifier,
    onOpenReceipt: (orderId: String) -> Unit,
) {
    Column(
        modifier = modifier
            .background(ThemeValues.colors.background)
            .padding(
                vertical = ThemeValues.spacings.large,
                horizontal = ThemeValues.spacings.medium,
            )
            .fillMaxSize()
            .testTag("order_overview_content"),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
    ) {
        // The order header, refund section and body appear top to bottom in the order they are
        // called here; the callback reaches only the body.
        ReceiptHeader(uiModel = uiModel)

        // The refund component receives only the refundUiModel part of the model, not the whole
        // receipt.
        RefundComponent(uiModel = uiModel.refundUiModel)

        // The body gets no modifier, so the padding and background above come only from this
        // Column.
        ReceiptOverviewBody(uiModel = uiModel, onOpenReceipt = onOpenReceipt)
    }
}
