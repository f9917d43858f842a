/*
 * Renders a receipt's contents as a spaced column, showing either a participant breakdown or one
 * row per receipt item. Item rows report their measured size through a callback into one
 * remembered integer state, which only grows, and its current value is handed back to every row as
 * a minimum width, so rows can line up to the widest one seen.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntSize
import app.preview.orders2.OrderSheetPreviewProvider
import app.receipt.ReceiptUiModel.ReceiptDetailedUiModel
import app.receipt.ReceiptUiModel.ReceiptOverviewUiModel
import app.receipt.ReceiptUiModel
import app.theme.JetBridgeTheme
import app.theme3.AppTheme

@Composable
fun ReceiptItemsList(uiModel: ReceiptUiModel, modifier: Modifier = Modifier) {
    // Only the detailed model turns on menu discounts and detailed rows; every other subtype
    // renders as non-detailed.
    val isDetailed = uiModel is ReceiptDetailedUiModel
    // Starts at 16 and is remembered without a key, so it survives changes of uiModel and never
    // shrinks when items become narrower.
    val maxColWidth = remember { mutableIntStateOf(16) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Participants replace the flat item list when present
        uiModel.participants?.let {
            ParticipantOrderItem(it, menuDiscountsEnabled = isDetailed)
        } ?: run {
            uiModel.receiptItems.forEachIndexed { index, receiptItemUiModel ->
                ReceiptItem(
                    uiModel = receiptItemUiModel,
                    index = index,
                    isDetailed = isDetailed,
                    calculateMinWidth = { maxColWidth.updateMaxWidth(it) },
                    minWidth = maxColWidth.getMaxWidth()
                )
            }
        }
    }
}

/**
 * Keeps the running maximum: with 16 stored, a report of 40 stores 40, and a later 30 leaves 40;
 * equal widths skip the write, avoiding a needless state change.
 */
private fun MutableIntState.updateMaxWidth(it: IntSize) {
    if (this.getMaxWidth() < it.width) {
        this.setMaxWidth(it.width)
    }
}

private fun MutableIntState.getMaxWidth() = intValue

private fun MutableIntState.setMaxWidth(value: Int) {
    this.intValue = value
}

@Preview
@Composable
private fun ReceiptItemsListPreview(
    @PreviewParameter(OrderSheetPreviewProvider::class) overview: ReceiptOverviewUiModel,
) {
    JetBridgeTheme(true) {
        ReceiptItemsList(
            uiModel = overview,
            modifier = Modifier.background(AppTheme.colors.backgroundColor)
        )
    }
}
