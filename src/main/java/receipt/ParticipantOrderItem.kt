/*
 * Renders a group order receipt as one section per participant: a row with an avatar letter and
 * the participant's name, then that participant's items, then a divider between sections or a
 * spacer after the last one. Every item gets a callback that raises one remembered width value,
 * and also gets that value as its minimum width. So items in all sections are sized against the
 * widest width reported so far. Since the value is Compose state, raising it recomposes the list,
 * and it only ever grows while this composable stays composed. The preview shows three
 * participants who share one item list.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import app.preview.orders2.MenuItemPreviewProvider
import app.receipt.ReceiptUiModel.ParticipantItemUiModel
import com.privomex.pie2.components.PieDivider
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.strings.OrderSummaryStrings

@Composable
fun ParticipantOrderItem(
    uiModel: List<ParticipantItemUiModel>,
    menuDiscountsEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Widest item width reported so far, shared by all receipt items
    var maxWidth by remember { mutableIntStateOf(16) }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each element of the list becomes one section. The index is used only to tell which
        // section is last. An empty list emits only the outer column.
        uiModel.forEachIndexed { index, items ->
            Column(
                modifier = Modifier.padding(top = AppTheme.spacings.sectionSpacing),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.inlineSpacing),
                ) {
                    // The 32dp minimum makes the avatar at least that wide and tall, even for a
                    // narrow letter. wrapContentSize then centres the glyph inside that area
                    // instead of stretching the text.
                    Text(
                        text = items.nameFirstLetter,
                        modifier = Modifier
                            .sizeIn(minWidth = 32.dp, minHeight = 32.dp)
                            .background(AppTheme.colors.avatarBackground, AppTheme.shapes.avatarShape)
                            .wrapContentSize(),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.avatarLetterStyle,
                    )
                    Text(
                        text = if (items.isInitiator) {
                            // For the initiator, the name is put into a formatted string resource.
                            // Other participants show their raw name.
                            stringResource(OrderSummaryStrings.order_summary_group_ordering_initiator_item_name, items.participantName)
                        } else {
                            items.participantName
                        },
                        color = AppTheme.colors.participantNameColor,
                        style = AppTheme.typography.participantNameStyle,
                    )
                }
                // The lambda keeps the larger of the stored and reported widths. For example, a
                // stored 16 and a reported 40 give 40, and a later report of 30 leaves it at 40.
                // The write to state causes recomposition, so items composed earlier also receive
                // the new minWidth.
                items.items.forEachIndexed { idx, item ->
                    ReceiptItem(item, idx, menuDiscountsEnabled, { maxWidth = maxOf(maxWidth, it.width) }, minWidth = maxWidth)
                }
                // With three sections, the first two end in a divider and the third ends in a
                // spacer whose height is the item spacing.
                if (index != uiModel.lastIndex) {
                    PieDivider()
                } else {
                    Spacer(Modifier.height(AppTheme.spacings.itemSpacing))
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ParticipantOrderItemPreview() {
    // All three preview participants reuse this same item list.
    val itemUiModels = MenuItemPreviewProvider().values.toImmutableList()
    val participantItemUiModels = persistentListOf(
        ParticipantItemUiModel(
            nameFirstLetter = "P",
            participantName = "Paula",
            isInitiator = true,
            items = itemUiModels,
        ),
        ParticipantItemUiModel(
            nameFirstLetter = "J",
            participantName = "Jonas",
            isInitiator = false,
            items = itemUiModels,
        ),
        ParticipantItemUiModel(
            nameFirstLetter = "B",
            participantName = "Bea",
            isInitiator = false,
            items = itemUiModels,
        ),
    )
    // The boolean is passed to the theme wrapper by position. Menu discounts are turned off in
    // this preview.
    JetBridgeTheme(true) {
        ParticipantOrderItem(participantItemUiModels, false)
    }
}
