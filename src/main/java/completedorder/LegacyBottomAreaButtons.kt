/*
 * Builds the button row at the bottom of a completed-order card. Both a review button and a
 * reorder button are always created. The order's legacy button configuration then picks which of
 * them, if any, is passed to EvvaRix for drawing. The preview renders this with orders from
 * OrderCardPreviewProvider.
 */
package completedorder

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import app.resources.orders.OrdersStrings
import evvarix.EvvaRix
import evvarix.EvvaRixData
import evvarix.EvvaRixData.ButtonData
import app.theme3.JetThemeValues
import app.prileno.buttons.OrderButtonsState.NoButtons
import app.prileno.buttons.OrderButtonsState.ReorderAndReview
import app.prileno.buttons.OrderButtonsState.ReorderOnly
import app.prileno.buttons.OrderButtonsState.ReviewOnly
import app.prileno.buttons.OrderItem.CompletedOrder
import app.preview.orders.OrderCardPreviewProvider
import app.orders.resources.OrdersStringResourceIds
import app.ui.AccessibleAction

@Composable
internal fun LegacyBottomAreaButtons(uiModel: CompletedOrder, index: Int, onReviewClicked: (String) -> Unit) {
    // The context is read here, in composable scope, because the reorder click lambda runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current
    JetBridgeTheme(true) {
        // A review click only passes the order id back to the caller. The reorder click instead
        // calls the model's own reorderAction with the context and index.
        val reviewAction = AccessibleAction(stringResource(OrdersStringResourceIds.orders_leave_review_button), {
            onReviewClicked(uiModel.orderId)
        })
        // Each tag ends with the card index, so cards in a list get distinct tags. For example,
        // index 2 gives "review_button_2".
        val reviewButton = ButtonData(
            action = reviewAction,
            variant = ButtonVariant2.Secondary,
            weight = 1f,
            modifier = Modifier.testTag("review_button_$index")
        )
        val reorderAction = AccessibleAction(stringResource(OrdersStrings.orders_button_reorder), {
            uiModel.reorderAction(context, index)
        })
        val reorderButton = ButtonData(
            action = reorderAction,
            variant = ButtonVariant2.PrimaryAlternative,
            weight = 1f,
            modifier = Modifier.testTag("reorder_button_$index")
        )
        val config: EvvaRixData? = when (uiModel.legacyButtonsConfig) {
            NoButtons -> null
            ReorderOnly -> EvvaRixData(
                mainButton = reorderButton,
                secondaryButton = null,
                buttonsSize = ComponentSize2.ExtraSmall
            )

            ReviewOnly -> EvvaRixData(
                mainButton = reviewButton,
                secondaryButton = null,
                buttonsSize = ComponentSize2.ExtraSmall
            )

            // When both buttons are shown, review is the main button and reorder the secondary
            // one. They are aligned from the start with small spacing between them.
            ReorderAndReview -> EvvaRixData(
                mainButton = reviewButton,
                secondaryButton = reorderButton,
                buttonsSize = ComponentSize2.ExtraSmall,
                horizontalArrangement = EvvaRixData.HorizontalArrangement.Start(
                    JetThemeValues.spacings.small
                ),
            )
        }
        config?.let { EvvaRix(layoutData = config) }
    }
}

@Preview
@Composable
private fun LegacyCompletedOrderButtonsPreview(@PreviewParameter(provider = OrderCardPreviewProvider::class) uiModel: CompletedOrder) {
    JetBridgeTheme(true) {
        // The preview's review callback ignores the order id.
        LegacyBottomAreaButtons(uiModel = uiModel, index = 0) { _ -> }
    }
}
