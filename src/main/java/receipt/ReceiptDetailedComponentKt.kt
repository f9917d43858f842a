/*
 * Renders a detailed order receipt with Jetpack Compose, showing either the real content or a
 * shimmering placeholder. The private ReceiptDetailedContent overload takes the base
 * ReceiptUiModel and chooses: a ReceiptDetailedUiModel goes to the public overload, and any other
 * model goes to ReceiptDetailedLoading. The public overload builds a LazyColumn whose items come
 * from populateReceiptLazyColumn: a header, a divider, the refund section, an optional divider and
 * then ReceiptDetailedBody. ReceiptDetailedBody stacks the item list, subtotals, total paid and
 * order date, with HorizontalDivider calls between them. Colors, typography, shapes and most
 * spacings come from JetThemeValues, so the result depends on the theme that wraps these
 * composables.
 */
package receipt

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.receipt.ReceiptUiModel
import app.receipt.ReceiptUiModel.ReceiptDetailedUiModel
import app.preview.orders2.OrderPreviewProvider as DepositPreviewProvider
import resources.OrderSummaryStrings
import com.renvalio.orders.ui.orderdetails.composable.shimmerBrush
import app.theme.JetBridgeTheme
import app.linkify.asString

/**
 * Shared separator between receipt sections, inset by the theme's extraExtraLarge spacing
 * horizontally and extraLarge spacing vertically. It is internal rather than private, so other
 * files in the module can call it too.
 */
@Composable
internal fun HorizontalDivider() {
    Divider(
        modifier = Modifier.padding(
            horizontal = JetThemeValues.spacings.extraExtraLarge,
            vertical = JetThemeValues.spacings.extraLarge
        )
    )
}

@Composable
private fun ReceiptDetailedBody(
    uiModel: ReceiptDetailedUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The section order here is the visual order of the receipt: items, subtotals, total paid,
        // then the date. Each pair of sections is separated by one divider.
        ReceiptItemsList(uiModel)
        HorizontalDivider()
        ReceiptSubTotals(uiModel)
        HorizontalDivider()
        ReceiptTotalPaid(uiModel)
        HorizontalDivider()
        // orderDate is passed as the format argument of the string resource, so the resource text
        // decides where the date appears. The test tag is what UI tests use to find this line.
        Text(
            text = stringResource(
                OrderSummaryStrings.order_summary_detailed_receipt_ordered_on_date,
                uiModel.orderDate
            ),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("order_detailed_ordered_on_method"),
            color = JetThemeValues.colors.primaryText,
            style = JetThemeValues.typography.bodySmall
        )
        // A fixed 8dp gap below the date, not a theme spacing, so changing the theme leaves it
        // unchanged.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
private fun ReceiptDetailedLoading(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(
                horizontal = JetThemeValues.spacings.medium,
                vertical = JetThemeValues.spacings.extraSmall
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header placeholder: two stacked bars on the left share the width left over via weight,
        // and a square block sits at the right end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .width(250.dp)
                        .background(
                            brush = shimmerBrush(),
                            shape = JetThemeValues.shapes.small
                        )
                )
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(180.dp)
                        .background(
                            brush = shimmerBrush(),
                            shape = JetThemeValues.shapes.small
                        )
                )
            }
            // background is applied before padding and size, so the shimmer also fills the
            // padding. The block is therefore 48dp plus twice the small spacing on each side, not
            // 48dp.
            Box(
                modifier = Modifier
                    .background(
                        brush = shimmerBrush(),
                        shape = JetThemeValues.shapes.medium
                    )
                    .padding(JetThemeValues.spacings.small)
                    .size(48.dp)
            )
        }

        HorizontalDivider()

        Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
            horizontalAlignment = Alignment.Start
        ) {
            // The row counts of each block are fixed and never depend on data: five rows here,
            // then two and two below. The blocks follow the same order as the content layout:
            // header, items, subtotals, total, and a final bar where the date goes.
            repeat(5) {
                ReceiptShimmerRow()
            }
        }
        HorizontalDivider()
        Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
            horizontalAlignment = Alignment.Start
        ) {
            repeat(2) {
                ReceiptShimmerRow()
            }
        }
        HorizontalDivider()
        Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
            horizontalAlignment = Alignment.Start
        ) {
            repeat(2) {
                ReceiptShimmerRow()
            }
        }
        HorizontalDivider()
        // Single bar standing in for the order-date line at the bottom.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(200.dp)
                .background(
                    brush = shimmerBrush(),
                    shape = JetThemeValues.shapes.small
                )
        )
    }
}

@Composable
private fun ReceiptShimmerRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        verticalAlignment = Alignment.Top
    ) {
        // Label placeholder; its weight makes it take whatever width remains after the 68dp bar
        // and the medium gap, so the amount bar always sits at the right edge.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(230.dp)
                .weight(1F)
                .background(
                    brush = shimmerBrush(),
                    shape = JetThemeValues.shapes.small
                )
        )
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(68.dp)
                .background(
                    brush = shimmerBrush(),
                    shape = JetThemeValues.shapes.small
                )
        )
    }
}

@Composable
private fun ReceiptDetailedContent(
    uiModel: ReceiptUiModel,
    modifier: Modifier = Modifier
) {
    // The smart cast to ReceiptDetailedUiModel makes this call resolve to the more specific public
    // overload. If the argument were still typed as ReceiptUiModel, the call would resolve to this
    // function and recurse without end.
    when (uiModel) {
        is ReceiptDetailedUiModel -> ReceiptDetailedContent(
            uiModel = uiModel,
            modifier = modifier
        )
        else -> ReceiptDetailedLoading(modifier = modifier)
    }
}

@Composable
private fun ReceiptSubTotals(uiModel: ReceiptDetailedUiModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        horizontalAlignment = Alignment.Start
    ) {
        // Each subtotal line is passed along with its position. An empty list adds no children,
        // and spacedBy only adds space between children, so the column collapses to zero height
        // while the dividers around it stay.
        uiModel.subTotalLines.forEachIndexed { index, receiptItem ->
            ReceiptDetailedLine(
                index = index,
                line = receiptItem
            )
        }
    }
}

@Composable
private fun ReceiptTotalPaid(uiModel: ReceiptDetailedUiModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F) makes the label absorb the free width, which pushes the total and any
            // membership price to the row's end.
            Text(
                text = stringResource(OrderSummaryStrings.order_summary_label_total_paid),
                modifier = Modifier
                    .weight(1F)
                    .testTag("order_detailed_total_text"),
                color = JetThemeValues.colors.primaryText,
                style = JetThemeValues.typography.body
            )
            Text(
                text = uiModel.total.total,
                modifier = Modifier
                    .padding(start = JetThemeValues.spacings.medium)
                    .testTag("order_detailed_total_price"),
                textDecoration = uiModel.total.run {
                    // A total that was not charged is drawn struck through; null leaves the text
                    // undecorated.
                    if (!isCharged) TextDecoration.LineThrough else null
                },
                color = JetThemeValues.colors.primaryText,
                textAlign = TextAlign.End,
                style = JetThemeValues.typography.body
            )
            // The membership price is only added when present, after the total, with a larger
            // start gap.
            uiModel.total.briroTixMembership?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = JetThemeValues.spacings.large)
                        .testTag("order_detailed_total_jet_plus_price"),
                    color = JetThemeValues.colors.primaryText,
                    textAlign = TextAlign.End,
                    style = JetThemeValues.typography.body
                )
            }
        }
        // The whole paid-by row is omitted when payment is null. When it is present, title is a
        // string resource id.
        uiModel.payment?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = it.title),
                    modifier = Modifier.testTag("order_detailed_paid_by_text"),
                    color = JetThemeValues.colors.primaryText,
                    style = JetThemeValues.typography.caption
                )
                // This inner Row fills only the width left after the title. Its End arrangement
                // therefore right-aligns the icon and the name.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is drawn at 32 by 24dp. Its contentDescription is null, so
                    // accessibility services treat it as decorative and the name text carries the
                    // meaning.
                    it.icon?.let { icon ->
                        Image(
                            modifier = Modifier
                                .padding(
                                    start = JetThemeValues.spacings.medium,
                                    end = JetThemeValues.spacings.small
                                )
                                .height(24.dp)
                                .width(32.dp)
                                .testTag("order_detailed_paid_by_image"),
                            painter = painterResource(id = icon),
                            contentDescription = null
                        )
                    }
                    // When name is null, only the icon, if any, appears on the right.
                    it.name?.let { name ->
                        Text(
                            text = name.asString(),
                            modifier = Modifier.testTag("order_detailed_paid_by_method"),
                            color = JetThemeValues.colors.primaryText,
                            textAlign = TextAlign.End,
                            style = JetThemeValues.typography.caption
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview tooling renders this once per value the aliased provider yields. The parameter is
 * typed as the base ReceiptUiModel, so any model subtype can be supplied.
 */
@Composable
private fun ReceiptDetailedLinePreview(
    @PreviewParameter(DepositPreviewProvider::class) uiModel: ReceiptUiModel
) {
    // The preview renders in the bridge theme's token set. It goes through the dispatcher, so the provider's
    // non-detailed models show the loading skeleton.
    JetBridgeTheme(userInfo = true) {
        ReceiptDetailedContent(uiModel = uiModel)
    }
}

@Composable
fun ReceiptDetailedContent(
    uiModel: ReceiptDetailedUiModel,
    modifier: Modifier = Modifier
) {
    // contentPadding adds medium spacing around the whole list, on top of the insets each divider
    // applies itself.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(JetThemeValues.spacings.medium)
    ) {
        // Inside the LazyColumn builder, this is the LazyListScope that populateReceiptLazyColumn
        // adds its items to.
        populateReceiptLazyColumn(uiModel, lazyListScope = this)
    }
}

private fun populateReceiptLazyColumn(
    uiModel: ReceiptDetailedUiModel,
    lazyListScope: LazyListScope
) {
    // Each top-level section is a separate lazy item, so the list composes them as they scroll
    // into view.
    lazyListScope.item {
        ReceiptHeader(uiModel, style = JetThemeValues.typography.title)
    }
    lazyListScope.item {
        HorizontalDivider()
    }
    // The refund item is always added, even when nothing was refunded. Only the divider after it
    // depends on the refund models.
    lazyListScope.item {
        RefundComponent(uiModel.refundUiModel)
    }
    // The divider after the refund section is only shown when there is something refunded
    if (uiModel.refundUiModel.substitutionUiModel != null || uiModel.refundUiModel.outOfStockUiModel != null) {
        lazyListScope.item {
            HorizontalDivider()
        }
    }
    // The entire body is one item, so items, subtotals, total and date are composed together, not
    // lazily one by one.
    lazyListScope.item {
        ReceiptDetailedBody(uiModel)
    }
}
